/*
 * Supplies the calendar library with day cells inflated from layout_day_view. Its holder writes
 * the day number and switches the text colour and background for each call, using the selected
 * flag.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.tubb.calendarselector.library.DayViewHolder;
import com.tubb.calendarselector.library.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;

/**
 * 订单筛选日历中的一天：选中的日期红底白字
 */
public class CustomDayView extends DayViewInflater {

    public CustomDayView(Context context) {
        super(context);
    }

    @Override
    public DayViewHolder inflateDayView(ViewGroup container) {
        // attachToRoot is false because the view is returned inside a holder rather than added to
        // the container here.
        View dayView = mLayoutInflater.inflate(R.layout.layout_day_view, container, false);
        return new CustomDayViewHolder(dayView);
    }

    static class CustomDayViewHolder extends DayViewHolder {
        private TextView tvDay;

        CustomDayViewHolder(View dayView) {
            super(dayView);
            tvDay = (TextView) dayView.findViewById(R.id.tv_day);
        }

        @Override
        public void setCurrentMonthDayText(FullDay day, boolean isSelected) {
            tvDay.setText(String.valueOf(day.getDay()));
            // Setting the selected state also lets any state-list drawable in the layout react.
            tvDay.setSelected(isSelected);
            // Both colours are set on every call, so a recycled cell that was selected is reset
            // when it is shown unselected.
            tvDay.setTextColor(mDayView.getResources().getColor(isSelected ? R.color.text_color_20 : R.color.text_color_1));
            tvDay.setBackgroundResource(isSelected ? R.color.colorPrimary : R.color.bkg_a);
        }
    }
}
