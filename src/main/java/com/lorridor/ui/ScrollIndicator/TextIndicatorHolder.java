package com.lorridor.ui.ScrollIndicator;

import android.content.Context;

import com.lorridor.ui.ScrollIndicator.base.BaseTabHolder;

/**
 * The row that holds the text tabs of an ImageTextIndicator.
 */
public class TextIndicatorHolder extends BaseTabHolder {

    /**
     * Adds nothing to BaseTabHolder; it only gives the text row its own type.
     */
    public TextIndicatorHolder(Context context) {
        super(context);
    }
}
