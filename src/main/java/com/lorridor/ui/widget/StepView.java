/*
 * Compound step indicator that inflates step_view into this LinearLayout, pairing a CircleTextView
 * for the step label with a TextView for its description. Both are filled from styled attributes
 * at construction and can be replaced later through setStep and setContent.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;

public class StepView extends LinearLayout {
    private TextView textView;
    private CircleTextView circleTextView;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable values are read by index 0, 1 and 2, so the attribute order in the StepView
        // declaration decides which value lands where; the array is recycled before the views are
        // touched.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.StepView,0,0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.step_view,this);
        String step_text = a.getString(1);
        ColorStateList colorStateList = a.getColorStateList(0);
        String text = a.getString(2);
        a.recycle();
        circleTextView = (CircleTextView) view.findViewById(R.id.ctv);
        circleTextView.setText(step_text);
        textView = (TextView) view.findViewById(R.id.tv);
        textView.setText(text);
        // Without a colour attribute both views keep their layout colours; with one, the same
        // ColorStateList goes to both.
        if (colorStateList != null) {
            circleTextView.setTextColor(colorStateList);
            textView.setTextColor(colorStateList);
        }
    }

    public void setStep(String step) {
        circleTextView.setText(step);
        invalidate();
    }

    public void setContent(String content) {
        textView.setText(content);
        invalidate();
    }
}
