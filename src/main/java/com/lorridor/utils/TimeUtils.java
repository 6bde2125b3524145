/*
 * Each formatter takes a decimal string of epoch milliseconds. Long.parseLong turns it into a
 * number, so an empty or non-numeric string throws NumberFormatException. The time is formatted in
 * the default time zone with the Chinese locale.
 */
package com.lorridor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats epoch times given in milliseconds as text. */
public class TimeUtils {

    /**
     * A new formatter on every call means no formatter instance is shared between threads.
     */
    private static String format(String pattern, String millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** The day, as yyyyMMdd. */
    public static String stampOnlyDate(String millis) {
        return format("yyyyMMdd", millis);
    }

    /** Today, as yyyyMMdd. */
    public static String getCurrentOnlyTime() {
        return stampOnlyDate(String.valueOf(System.currentTimeMillis()));
    }

    /** The start of today, in epoch seconds. */
    public static long getDayTime() {
        // Local midnight of today. The result is in seconds, unlike the millisecond strings the
        // other methods take.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    public static String stampToDate2(String millis) {
        return format("MM-dd HH:mm", millis);
    }

    public static String stampToDate3(String millis) {
        // Months and days are zero-padded, e.g. "03月05日".
        return format("MM月dd日", millis);
    }
}
