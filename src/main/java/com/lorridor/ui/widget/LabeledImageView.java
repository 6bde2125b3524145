package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that writes its word (its content description) in white on its image, for the buttons whose
 * stand-in image alone does not tell what they do.
 */
public class LabeledImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF image = new RectF();

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the word sits on top.
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        Drawable drawable = getDrawable();
        if (TextUtils.isEmpty(word) || drawable == null) {
            return;
        }
        // Bounds are in drawable space. The image matrix maps them to where scaleType places the
        // image, then padding is added.
        image.set(drawable.getBounds());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        // Capped by half the image height and by 80% of the width shared per letter: a 100-wide
        // image with a 4-letter word gets at most 20.
        paint.setTextSize(Math.min(image.height() / 2, image.width() * 0.8f / word.length()));
        // ascent is negative, so subtracting half of ascent plus descent puts the text's middle on
        // the image centre.
        canvas.drawText(word.toString(), image.centerX(), image.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
