// Small working replacement for the InfiniteIndicator library's ItemDetailSliderView, written from the app's calls.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;

/** The slider the app builds for its banners: an image slider like DefaultSliderView. */
public class ItemDetailSliderView extends DefaultSliderView {

    public ItemDetailSliderView(Context context) {
        super(context);
    }
}
