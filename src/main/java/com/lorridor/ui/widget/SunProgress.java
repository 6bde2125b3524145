/*
 * ImageView that sets a frame-animation background and starts it as soon as it is constructed.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorridor.R;

/**
 * 自定义进度条类
 */
public class SunProgress extends ImageView {
    private static final int BACKGROUND_DRAWABLE = R.drawable.sun_progress;

    public SunProgress(Context context) {
        this(context, null);
    }

    public SunProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads an un-namespaced background attribute as a resource id, falling back to
        // sun_progress; an android:-prefixed background is not matched because the namespace
        // passed is null.
        int id = attrs != null ? attrs.getAttributeResourceValue(null,"background",BACKGROUND_DRAWABLE)
                : BACKGROUND_DRAWABLE;
        setBackgroundResource(id);
        // If the background is not an AnimationDrawable the cast throws, the trace is printed, and
        // a static background remains.
        try {
            AnimationDrawable background = (AnimationDrawable) getBackground();
            background.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
