package com.calverex.smart.camera.panelimpl.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Camera Util
 *
 */
@Deprecated
public final class CameraUtils {

    public static final String FORMAT_ONE = "yyyyMMdd";
    /**
     * 短日期格式
     */
    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    /**
     * Returns null for a null date; n may be negative to go back in days, and month or year
     * rollover is handled by Calendar.
     */
    public static Date addDay(Date date, int n) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        cal.add(Calendar.DATE, n);

        return cal.getTime();
    }

    /**
     * format date format
     * @param date
     * @return yyyy-MM-dd
     */
    public static String format(Date date) {
        return format(date, getDatePattern());
    }

    /**
     * Pads only to two digits, e.g. (2024, 3, 7) gives "20240307", matching FORMAT_ONE.
     */
    public static String getDayString(int year, int month, int day) {
        StringBuilder result = new StringBuilder();
        result.append(getYearMonthString(year, month));
        if (day < 10) {
            result.append("0");
        }
        result.append(String.valueOf(day));
        return result.toString();
    }

    /**
     * Get Todays Start Time
     *
     * @param nowTime
     * @return
     */
    public static long getTodayStart(long nowTime) {
        // Fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; all are
        // cleared, so the result is the exact start of the day.
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeInMillis(nowTime);
        g.set(11, 0);
        g.set(12, 0);
        g.set(13, 0);
        g.set(14, 0);
        return g.getTimeInMillis();
    }

    /**
     * Month is used as given, so a zero-based Calendar month must be incremented first; (2024, 3)
     * gives "202403".
     */
    public static String getYearMonthString(int year, int month) {
        StringBuilder result = new StringBuilder();
        result.append(String.valueOf(year));
        if (month < 10) {
            result.append("0");
        }
        result.append(String.valueOf(month));
        return result.toString();
    }

    /**
     * parse date string to date
     * @param date yyyy-MM-dd
     * @return
     */
    public static Date parse(String date) {
        return parse(date, getDatePattern());
    }

    public static String timeFormat(long time) {
        // Uses the device default time zone.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    private CameraUtils() {
    }

    /**
     * get default date pattern
     *
     * @return "yyyy-MM-dd"
     */
    public static String getDatePattern() {
        return FORMAT_SHORT;
    }

    /**
     * get current time formatted
     *
     * @param pattern style
     * @return string
     */
    public static String getNow(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * Get formatted date by pattern
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String format(Date date, String pattern) {
        // A null date gives an empty string rather than null.
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            returnValue = df.format(date);
        }
        return (returnValue);
    }

    /**
     * Returns null when the text does not match the pattern; a null date string is not caught
     * here.
     */
    public static Date parse(String date, String pattern) {
        final DateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get formatted date by pattern
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String format(Date date, String pattern, TimeZone timeZoneID) {
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(timeZoneID);
            returnValue = format.format(date);
        }
        return returnValue;
    }

    /**
     * Strictly after; equal dates give false, and a null argument throws.
     */
    public static boolean compareDaies(Date date1, Date date2){
        if(date1.after(date2))
            return true;
        else
            return false;
    }
}
