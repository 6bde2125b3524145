package com.lorridor.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorridor.R;

/**
 * Description 自定义Toast
 */
public class ToastView extends Dialog {

    private Activity activity;
    private int mTimer = 2000;
    private String text;
    int backgroundColor;
    float textSize = 14;
    int textColor;

    public ToastView(Activity activity, String msg) {
        super(activity, android.R.style.Theme_Translucent);
        this.activity = activity;
        this.text = msg;
        this.backgroundColor = activity.getResources().getColor(R.color.colorPrimary);
    }

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toast_view);
        ((TextView) findViewById(R.id.title_tv)).setText(text);
        if (textColor != 0)
            ((TextView) findViewById(R.id.title_tv)).setTextColor(textColor);
        ((TextView) findViewById(R.id.title_tv)).setTextSize(textSize);
        view = findViewById(R.id.rl_toast_layout);
        view.setBackgroundColor(backgroundColor);
    }

    private boolean mIndeterminate = false;// 动画

    @Override
    public void show() {
        super.show();
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", 0).setDuration(0).start();
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(500).start();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1,
                        0);
                anim.setDuration(500);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ToastView.super.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                anim.start();
            }
        }, mTimer);
    }

    public void setMessageTextSize(float size) {
        textSize = size;
    }

    /**
     * 设置背景色
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (view != null)
            view.setBackgroundColor(color);

    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

}
