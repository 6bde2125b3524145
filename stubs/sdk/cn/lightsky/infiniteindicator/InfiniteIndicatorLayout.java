// Small working replacement for the InfiniteIndicator library's InfiniteIndicatorLayout, written from the app's calls.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

/**
 * A banner: a ViewPager of the sliders' views with a row of dots showing the current one. With setInfinite(true)
 * the pages wrap around; once started, auto scroll moves to the next page every few seconds.
 */
public class InfiniteIndicatorLayout extends FrameLayout {

    public enum IndicatorPosition {
        Center_Bottom(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
        Right_Bottom(Gravity.BOTTOM | Gravity.RIGHT);

        final int gravity;

        IndicatorPosition(int gravity) {
            this.gravity = gravity;
        }
    }

    private static final long INTERVAL_MS = 3000;
    /** Pages on each side of the start in infinite mode; the pager is recentred when it reaches an end. */
    private static final int LOOPS = 200;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                int next = pager.getCurrentItem() + 1;
                pager.setCurrentItem(next < count ? next : firstPage(), next < count);
            }
            scheduleNext();
        }
    };
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return isLooping() ? sliders.size() * LOOPS * 2 : sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position % sliders.size()).getView();
            container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private boolean infinite;
    private boolean autoScroll;
    private boolean started;

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                IndicatorPosition.Center_Bottom.gravity));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(advance);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int current = pager.getCurrentItem();
                    if (isLooping() && (current == 0 || current == adapter.getCount() - 1)) {
                        pager.setCurrentItem(firstPage() + current % sliders.size(), false);
                    }
                    scheduleNext();
                }
            }
        });
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        dots.removeAllViews();
    }

    public void addSliders(List<? extends BaseSliderView> sliders) {
        this.sliders.addAll(sliders);
        adapter.notifyDataSetChanged();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        adapter.notifyDataSetChanged();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        scheduleNext();
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        ((LayoutParams) dots.getLayoutParams()).gravity = position.gravity;
        dots.requestLayout();
    }

    /** Shows the sliders as they are now, from the first one, with one dot each. */
    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(firstPage(), false);
        dots.removeAllViews();
        if (sliders.size() > 1) {
            for (int i = 0; i < sliders.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = params.rightMargin = dp(3);
                dots.addView(dot, params);
            }
        }
        updateDots();
    }

    public void startAutoScroll() {
        started = true;
        scheduleNext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        handler.removeCallbacks(advance);
        if (started && autoScroll && sliders.size() > 1) {
            handler.postDelayed(advance, INTERVAL_MS);
        }
    }

    private boolean isLooping() {
        return infinite && sliders.size() > 1;
    }

    private int firstPage() {
        return isLooping() ? sliders.size() * LOOPS : 0;
    }

    private void updateDots() {
        int selected = sliders.isEmpty() ? -1 : pager.getCurrentItem() % sliders.size();
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
