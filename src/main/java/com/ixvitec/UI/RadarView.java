/*
 * Draws a radar face of three concentric rings and one radius line. Once start() sets running,
 * each onDraw advances the line's angle and schedules the next redraw about 16 ms later, so the
 * whole animation loop lives inside onDraw.
 */
package com.ixvitec.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar screen: rings and a sweeping line that turns once started.
 */
public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sweep direction in degrees, kept in 0 to 359 by the modulo in onDraw; 0 points right, and
     * because canvas y grows downward, larger angles turn clockwise.
     */
    private float angle;
    private boolean running;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void start() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // r is half the shorter side, so the outer ring fits. For a 400 by 300 view, cx is 200, cy
        // is 150 and r is 150.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            // Rings have radii r/3, 2r/3 and r; with r = 150 that gives 50, 100 and 150.
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        double a = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
        if (running) {
            // 6 degrees per frame means 60 frames per turn, about one second at 16 ms each plus
            // drawing time.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }
}
