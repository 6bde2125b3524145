/*
 * Callback receiving the view and the x, y coordinates of a photo tap.
 */
package com.lorridor.ui.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
