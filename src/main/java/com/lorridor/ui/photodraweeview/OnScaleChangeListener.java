package com.lorridor.ui.photodraweeview;

/**
 * Notified each time the zoom scale changes, with the gesture's focal point.
 */
public interface OnScaleChangeListener {

    /**
     * A callback to receive notifications when the scale changes
     *
     * @param scaleFactor The scale factor (less than 1 for zoom out, greater
     * than 1 for zoom in)
     * @param focusX Focal point X position
     * @param focusY Focal point Y position
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
