package com.ixvitec.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The decibel meter's disc: a circle whose radius follows the sound level set last.
 */
public class RecordView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
    }

    /** The level in dB; 0 to about 90 fills the view. */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * setRadius does not redraw, so call this after it.
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // The circle grows in step with the level: 90 dB fills half the shorter side and 45 dB
        // half of that. Anything above 90 is capped at max.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(max, max * radius / 90f), paint);
    }
}
