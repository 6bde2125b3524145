// Small working replacement for the calendar selector library (com.tubb.calendarselector), written from the app's calls.
package com.tubb.calendarselector.library;

import android.view.View;

/** The view of one day, shown for a day of the month and whether it is selected. */
public abstract class DayViewHolder {

    protected View mDayView;

    public DayViewHolder(View dayView) {
        mDayView = dayView;
    }

    public View getDayView() {
        return mDayView;
    }

    public abstract void setCurrentMonthDayText(FullDay day, boolean isSelected);
}
