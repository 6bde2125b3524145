/*
 * Fresco postprocessor that blurs the decoded bitmap in place with a native stack blur. The float
 * radius is truncated to int, so 12.9 becomes 12, and any exception is printed rather than thrown.
 */
package com.lorridor.ui.photodraweeview;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

import net.qiujuer.genius.blur.StackBlur;

public class FastBlurPostprocessor extends BasePostprocessor {

    private float mRadius;

    public FastBlurPostprocessor(float radius) {
        mRadius = radius;
    }

    @Override
    public void process(Bitmap bitmap) {
        try {
            bitmap.setHasAlpha(true);
            StackBlur.blurNatively(bitmap, (int)mRadius, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "FastBlurPostprocessor";
    }
}
