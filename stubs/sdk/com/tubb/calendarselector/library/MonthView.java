// Small working replacement for the calendar selector library (com.tubb.calendarselector), written from the app's calls.
package com.tubb.calendarselector.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A month as a grid of days, seven to a row; a click on a day goes to the CalendarSelector it is bound to. */
public class MonthView extends LinearLayout {

    private final List<DayViewHolder> holders = new ArrayList<>();
    private final List<FullDay> days = new ArrayList<>();
    private CalendarSelector selector;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSCMonth(SCMonth scMonth, DayViewInflater inflater) {
        removeAllViews();
        holders.clear();
        days.clear();
        int blanks = scMonth.getLeadingBlanks();
        int count = scMonth.getDayCount();
        LinearLayout row = null;
        for (int cell = 0; cell < blanks + count || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View view;
            if (cell < blanks || cell >= blanks + count) {
                view = new View(getContext());
            } else {
                final FullDay day = new FullDay(scMonth.getYear(), scMonth.getMonth(), cell - blanks + 1);
                DayViewHolder holder = inflater.inflateDayView(row);
                holders.add(holder);
                days.add(day);
                view = holder.getDayView();
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selector != null) {
                            selector.select(day);
                        }
                    }
                });
            }
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    void setSelector(CalendarSelector selector) {
        this.selector = selector;
    }

    void refresh() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).setCurrentMonthDayText(days.get(i), selector != null && selector.isSelected(days.get(i)));
        }
    }
}
