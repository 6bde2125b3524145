// Small working replacement for the calendar selector library (com.tubb.calendarselector), written from the app's calls.
package com.tubb.calendarselector.library;

/** One day of the calendar; month 1-12. */
public class FullDay {

    private final int year;
    private final int month;
    private final int day;

    public FullDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    boolean isBefore(FullDay other) {
        return year != other.year ? year < other.year : month != other.month ? month < other.month : day < other.day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FullDay && ((FullDay) o).year == year && ((FullDay) o).month == month && ((FullDay) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
