/*
 * Builds one TextView tab per page of a ViewPager's adapter inside a horizontal LinearLayout and
 * highlights the tab of the current page. A click on a tab changes the page, and a click on the
 * current tab calls a reselect listener. setViewPager must come first, because it makes this view
 * the pager's listener and builds the tabs, and notifyDataSetChanged rebuilds them after the
 * adapter changes. Page events are passed on to an optional outside listener, because this view
 * takes the pager's own listener slot.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;

/**
 * ViewPager 上方的标签条：标签取自 PagerAdapter 的标题，点击切页，再点当前标签时通知宿主
 */
public class CustomTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The only child of the scroll view; tab i is child i, which setCurrentItem relies on.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private OnTabReselectedListener tabReselectedListener;

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the view, so it can scroll.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces any listener already set on the pager, so other code must register through
        // this class's setOnPageChangeListener instead.
        viewPager.setOnPageChangeListener(this);
        // notifyDataSetChanged reads viewPager, so calling it before setViewPager throws a
        // NullPointerException.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Old tabs are removed first, so calling this again never duplicates them.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A final copy for the click listener to capture; the loop variable i cannot be
            // captured.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 16 dp turned into pixels, so at density 2.0 the padding is 32 px on each side.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no reselect listener is set, a click on the current tab falls through to
                    // setCurrentItem with the same index.
                    if (viewPager.getCurrentItem() == index && tabReselectedListener != null) {
                        tabReselectedListener.onTabReselected(index);
                    } else {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // After a rebuild all tabs are new, so the highlight has to be applied again.
        setCurrentItem(viewPager.getCurrentItem());
    }

    private void setCurrentItem(int item) {
        // An item outside 0 to count − 1 leaves every tab unselected.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            // Every tab is recoloured, so the previously highlighted tab is cleared too.
            tab.setTextColor(getResources().getColor(i == item ? R.color.colorPrimary : R.color.text_color_1));
        }
    }

    /**
     * Stored here and called from the three pager callbacks below.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabReselectedListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight is updated before the event is passed on, so the outside listener already
        // sees the new tab selected.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }
}
