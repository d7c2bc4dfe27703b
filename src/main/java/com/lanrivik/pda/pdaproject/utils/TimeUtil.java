/*
 * Date helpers built on SimpleDateFormat in the device's time zone. Date ranges sent to the server
 * and shown in the tracking screens are yyyy-MM-dd strings; getNowDateString gives a full
 * timestamp and getNowDateShort a compact yyyyMMdd stamp for building ids. A new formatter is made
 * on every call because SimpleDateFormat is not thread-safe.
 */
package com.lanrivik.pda.pdaproject.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String DAY = "yyyy-MM-dd";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * Today as yyyy-MM-dd, e.g. 2024-03-09.
     */
    public static String getStringDate() {
        return format(DAY).format(new Date());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss, e.g. 2024-03-09 14:05:30.
     */
    public static String getNowDateString() {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Today as yyyyMMdd with no separators, e.g. 20240309, for use inside ids and bill codes.
     */
    public static String getNowDateShort() {
        return format("yyyyMMdd").format(new Date());
    }

    /**
     * Parses a yyyy-MM-dd string (anything after the date, such as a time, is ignored) into the
     * start of that day. Returns null for null or unreadable text.
     */
    public static Date strToDate(String strDate) {
        if (strDate == null) {
            return null;
        }
        return format(DAY).parse(strDate.trim(), new ParsePosition(0));
    }

    /**
     * Moves a yyyy-MM-dd date by a number of days given as text: getNextDay("2024-03-01", "-1")
     * is "2024-02-29". Returns "" when either argument cannot be read.
     */
    public static String getNextDay(String nowdate, String delay) {
        Date date = strToDate(nowdate);
        if (date == null || delay == null) {
            return "";
        }
        int days;
        try {
            days = Integer.parseInt(delay.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DAY).format(calendar.getTime());
    }
}
