/*
 * An abstract base for tab strips that scroll sideways. It holds default settings shared by
 * subclasses and two listener fields for them to fill and call, and it adds no behaviour to
 * HorizontalScrollView beyond its constructors.
 */
package com.lorridor.ui.ScrollIndicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.lorridor.R;

/**
 * A tab strip that scrolls sideways, with the listeners for tab clicks and page changes.
 */
public abstract class BaseIndicator extends HorizontalScrollView {

    /**
     * With five visible slots numbered 0 to 4, slot 2 is the middle one.
     */
    protected static final int default_center_position = 2;
    /**
     * A float, so a subclass can divide by it without integer truncation.
     */
    protected static final float default_visible_count = 5;
    protected static final int default_text_normal_size = 15;
    /**
     * These are colour resource ids, not colour values; they must be resolved through
     * getResources().getColor before drawing.
     */
    protected static final int default_text_normal_color = R.color.text_color_2;
    protected static final int default_text_selected_color = R.color.colorPrimary;

    protected TabSelectedListener tabSelectedListener;
    protected OnPageChangedListener onPageChangedListener;

    public BaseIndicator(Context context) {
        super(context);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
