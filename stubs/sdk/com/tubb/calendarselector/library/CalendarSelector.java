// Small working replacement for the calendar selector library (com.tubb.calendarselector), written from the app's calls.
package com.tubb.calendarselector.library;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the selection over the months it is given and shows it on the MonthViews bound to it. Mode 1 (the only one
 * served) selects a segment: a first day is its start, a later one its end (an earlier one becomes the start).
 */
public class CalendarSelector implements Parcelable {

    private final List<SCMonth> months;
    private final int mode;
    private FullDay start;
    private FullDay end;
    private SegmentSelectListener segmentSelectListener;
    private final Set<MonthView> monthViews = Collections.newSetFromMap(new WeakHashMap<MonthView, Boolean>());

    public CalendarSelector(List<SCMonth> months, int mode) {
        this.months = months;
        this.mode = mode;
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        segmentSelectListener = listener;
    }

    /** Shows the selection on the month view of the given position of the container's list. */
    public void bind(ViewGroup container, MonthView monthView, int position) {
        monthView.setSelector(this);
        monthViews.add(monthView);
        monthView.refresh();
    }

    void select(FullDay day) {
        SegmentSelectListener listener = segmentSelectListener;
        if (listener != null && listener.onInterceptSelect(day)) {
            return;
        }
        if (start == null || end != null || day.isBefore(start)) {
            start = day;
            end = null;
        } else if (day.equals(start)) {
            if (listener != null) {
                listener.selectedSameDay(day);
            }
        } else if (listener == null || !listener.onInterceptSelect(start, day)) {
            end = day;
            if (listener != null) {
                listener.onSegmentSelect(start, end);
            }
        }
        for (MonthView view : new ArrayList<>(monthViews)) {
            view.refresh();
        }
    }

    boolean isSelected(FullDay day) {
        if (start == null) {
            return false;
        }
        if (end == null) {
            return day.equals(start);
        }
        return !day.isBefore(start) && !end.isBefore(day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(months.size());
        for (SCMonth m : months) {
            dest.writeIntArray(new int[]{m.getYear(), m.getMonth(), m.getFirstDayOfWeek()});
        }
        dest.writeIntArray(start == null ? new int[0] : new int[]{start.getYear(), start.getMonth(), start.getDay()});
        dest.writeIntArray(end == null ? new int[0] : new int[]{end.getYear(), end.getMonth(), end.getDay()});
    }

    private static FullDay day(int[] d) {
        return d.length == 3 ? new FullDay(d[0], d[1], d[2]) : null;
    }

    public static final Creator<CalendarSelector> CREATOR = new Creator<CalendarSelector>() {
        @Override
        public CalendarSelector createFromParcel(Parcel in) {
            int mode = in.readInt();
            List<SCMonth> months = new ArrayList<>();
            for (int i = in.readInt(); i > 0; i--) {
                int[] m = in.createIntArray();
                months.add(new SCMonth(m[0], m[1], m[2]));
            }
            CalendarSelector selector = new CalendarSelector(months, mode);
            selector.start = day(in.createIntArray());
            selector.end = day(in.createIntArray());
            return selector;
        }

        @Override
        public CalendarSelector[] newArray(int size) {
            return new CalendarSelector[size];
        }
    };
}
