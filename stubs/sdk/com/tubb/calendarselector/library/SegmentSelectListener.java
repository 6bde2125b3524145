// Small working replacement for the calendar selector library (com.tubb.calendarselector), written from the app's calls.
package com.tubb.calendarselector.library;

/** Hears the selection of a segment: a start day, then an end day after it. */
public abstract class SegmentSelectListener {

    public abstract void onSegmentSelect(FullDay startDay, FullDay endDay);

    /** A day is being selected; true keeps it from being selected. */
    public boolean onInterceptSelect(FullDay selectingDay) {
        return false;
    }

    /** The segment from startDay to endDay is being selected; true keeps it from being selected. */
    public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
        return false;
    }

    /** The start day was selected again; it stays the start. */
    public void selectedSameDay(FullDay sameDay) {
    }
}
