// Small working replacement for the InfiniteIndicator library's DefaultSliderView, written from the app's calls.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** A slider showing its image with a Fresco SimpleDraweeView. */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createImageView() {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        view.setImageURI(url == null ? null : Uri.parse(url));
        return view;
    }
}
