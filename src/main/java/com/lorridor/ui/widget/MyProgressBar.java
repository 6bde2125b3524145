/*
 * A ProgressBar with two helpers that show it or hide it.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A round progress bar shown while a screen waits.
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgress() {
        setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        setVisibility(View.GONE);
    }
}
