// Small working replacement for the InfiniteIndicator library's BaseSliderView, written from the app's calls.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;

/** One page of the banner: an image URL, its position, how the image is scaled and what a tap does. */
public abstract class BaseSliderView {

    /** The one scale type the app asks for: None, the image fills the page as it is (the app sizes the banner to it). */
    public enum ScaleType {
        None
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    protected String url;
    protected ScaleType scaleType = ScaleType.None;
    private int position;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void image(String url) {
        this.url = url;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
    }

    /** Builds a new view of this slider for one page of the banner; a tap on it calls the click listener. */
    public View getView() {
        View view = createImageView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        return view;
    }

    protected abstract View createImageView();
}
