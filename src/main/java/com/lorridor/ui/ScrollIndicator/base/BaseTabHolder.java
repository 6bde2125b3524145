/*
 * Plain LinearLayout subclass with no added behaviour. Its three constructors forward straight to
 * LinearLayout, so children are laid out exactly as LinearLayout does.
 */
package com.lorridor.ui.ScrollIndicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseTabHolder extends LinearLayout{

    public BaseTabHolder(Context context) {
        super(context);
    }

    public BaseTabHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
