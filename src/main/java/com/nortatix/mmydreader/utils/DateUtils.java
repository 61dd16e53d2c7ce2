package com.nortatix.mmydreader.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static boolean isToday(long ms) {
        // Compares calendar days in the default time zone, not a 24-hour span.
        return getDateString(ms, "yyyyMMdd").equals(getDateString(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /** From 22:00 to 6:00. */
    public static boolean isLateNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hour 6 itself already counts as day.
        return hour >= 22 || hour < 6;
    }

    public static String getDateString(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
