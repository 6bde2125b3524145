/*
 * A TextView that draws a ring in its current text colour behind its text, sized to the smaller
 * side of the view.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A step number in a ring of the text's colour.
 */
public class CircleTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 2 px stroke is centred on the circle's path, so it reaches 1 px past the radius.
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is read on every draw, so the ring follows state changes of the text colour.
        paint.setColor(getCurrentTextColor());
        // Using radius min/2 − 1 keeps the stroke inside the view: in a 40×30 view the radius is
        // 14 and the outer edge lands at 15.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 1, paint);
        // Calling super last paints the text over the ring.
        super.onDraw(canvas);
    }
}
