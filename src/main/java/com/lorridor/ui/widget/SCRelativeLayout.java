/*
 * A RelativeLayout that forwards its size changes and key-down events to optional listeners. The
 * superclass behaviour is kept in both cases.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class SCRelativeLayout extends RelativeLayout {

    private OnSizeChangedListener onSizeChangedListener;
    private OnKeyDownListener onKeyDownListener;

    public SCRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass runs first. The listener then receives the new and old width and height.
        super.onSizeChanged(w, h, oldw, oldh);
        if(onSizeChangedListener != null){
            onSizeChangedListener.onSizeChanged(w,h,oldw,oldh);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(onKeyDownListener != null){
            // Called for every key. The listener gets no key code or event and cannot consume the
            // key, because the return value always comes from the superclass.
            onKeyDownListener.onKeyDown();
        }
        return super.onKeyDown(keyCode,event);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener){
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener){
        this.onKeyDownListener = onKeyDownListener;
    }

    public interface OnSizeChangedListener{
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public interface OnKeyDownListener{
        public void onKeyDown();
    }
}
