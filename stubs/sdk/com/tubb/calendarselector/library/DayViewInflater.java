// Small working replacement for the calendar selector library (com.tubb.calendarselector), written from the app's calls.
package com.tubb.calendarselector.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Makes the view of one day for a MonthView. */
public abstract class DayViewInflater {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public DayViewInflater(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public abstract DayViewHolder inflateDayView(ViewGroup container);
}
