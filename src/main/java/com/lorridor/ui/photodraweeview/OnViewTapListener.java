/*
 * Callback receiving the view and the x, y coordinates of a view tap.
 */
package com.lorridor.ui.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
