/*
 * Abstract indicator base that adds three duties for subclasses: attach a ViewPager, accept a list
 * of tab titles, and build one tab view from a label. Its constructors only forward to the parent.
 */
package com.lorridor.ui.ScrollIndicator.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class BaseDefaultIndicator extends BaseIndicator {

    public BaseDefaultIndicator(Context context) {
        super(context);
    }

    public BaseDefaultIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDefaultIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setViewPager(ViewPager viewPager);

    public abstract void setTabTitles(List<String> titles);

    protected abstract View generateItemTab(String label);
}
