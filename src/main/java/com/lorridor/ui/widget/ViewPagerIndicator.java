/*
 * A horizontal LinearLayout with two listener slots that its host fills through setters: one for
 * item clicks by position and one for page changes.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 搜索结果页 ViewPager 上方的排序标签条：点击标签、翻页时通知宿主
 */
public class ViewPagerIndicator extends LinearLayout {

    private OnItemClickListener onItemClickListener;
    private PageChangeListener onPageChangeListener;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it takes precedence over any orientation given in XML.
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(PageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Has the same three methods as ViewPager.OnPageChangeListener.
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
