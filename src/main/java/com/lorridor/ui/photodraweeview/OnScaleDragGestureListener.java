/*
 * Receives drag deltas, fling start and velocity, scale with a focal point, and scale end.
 */
package com.lorridor.ui.photodraweeview;

public interface OnScaleDragGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
