/*
 * A TextView that shifts its canvas before drawing so its text and one side drawable sit centred
 * together.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text and right (or left) drawable are centred together.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The right drawable takes precedence; the left one is used only when there is no right
        // one.
        Drawable side = drawables[2] != null ? drawables[2] : drawables[0];
        if (side != null) {
            // The width of the group is the text width plus the drawable padding plus the
            // drawable's width.
            float content = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + side.getIntrinsicWidth();
            // With a width of 200, text 60, padding 10, a drawable of 30 and paddingLeft 0, the
            // group is 100 wide and the shift is 50.
            float shift = (getWidth() - content) / 2 - getPaddingLeft();
            // The canvas is moved by −shift for a right drawable and by +shift for a left one.
            canvas.translate(drawables[2] != null ? -shift : shift, 0);
        }
        super.onDraw(canvas);
    }
}
