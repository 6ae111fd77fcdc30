/*
 * Converts between epoch-millisecond timestamps and digit strings such as yyyyMMdd, computes age
 * in years, and splits a day range into months or weeks. All parsers go through getStampTime,
 * which returns 0 for empty or unparseable text, so the range builders treat bad input as the
 * epoch. Everything uses the default locale and time zone.
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.calverex.smart.health.bean.model.WeekItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtils {

    /**
     * Subtracts the birth year from the target year, then takes one off if the target month/day
     * comes before the birth month/day. For example, birth on 6/15 and a target of 6/14
     * twenty-four years later gives 23. A stampDay of zero or less means now.
     */
    public static int getAgeByBirthday(long value, long stampDay) {
        long currentTime = System.currentTimeMillis();
        // 出生日期晚于当前时间，返回-1
        if (currentTime < value) {
            return -1;
        }
        // 如果 stampDay <=0 ，则以系统当前时间为准
        long toTime = stampDay <= 0 ? currentTime : stampDay;

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(toTime)); //设置起时间

        int yearNow = cal.get(Calendar.YEAR);  //当年
        int monthNow = cal.get(Calendar.MONTH) + 1; //当月,是从0开始计数
        int dayNow = cal.get(Calendar.DATE);

        cal.setTime(new Date(value));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; //当月,是从0开始计数
        int day = cal.get(Calendar.DATE);

        int age = yearNow - year;

        if (monthNow < month || (monthNow == month && dayNow < day)) {
            age--;
        }

        return age;
    }

    public static String getDateHour(long stamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
        return sdf.format(new Date(stamp));
    }

    /**
     * Inverse of getStampDay: a stamp at local midnight formats back to the same text.
     */
    public static String getDateDay(long stamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date(stamp));
    }

    /**
     * Lists yyyyMM for each month from start's month through end's month. For example, yyyy0115 to
     * yyyy0310 gives yyyy01, yyyy02, yyyy03. An end before start gives an empty list.
     */
    public static List<String> getMonthBetweenDates(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        List<String> resultList = new ArrayList<>();
        Calendar calBegin = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        calBegin.setTime(new Date(getStampDay(start)));
        calBegin.set(calBegin.get(Calendar.YEAR), calBegin.get(Calendar.MONTH), 1);
        calEnd.setTime(new Date(getStampDay(end)));
        // Day 2 keeps calEnd strictly after the first day of its month, so before() still admits
        // end's own month.
        calEnd.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), 2);
        while (calBegin.before(calEnd)) {
            resultList.add(sdf.format(calBegin.getTime()));
            // 每次循环递增一月
            calBegin.add(Calendar.MONTH, 1);
        }
        return resultList;
    }

    /**
     * Walks back from end, making one WeekItem per week whose startTime is a Sunday (getWeekOfDate
     * gives 0 for Sunday). A Wednesday end starts three days earlier; a Sunday end starts seven
     * days earlier. The loop stops once calEnd is no longer after start.
     */
    public static List<WeekItem> getWeekBetweenDates(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        List<WeekItem> resultList = new ArrayList<>();
        Calendar calBegin = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        calBegin.setTime(new Date(getStampDay(start)));
        calEnd.setTime(new Date(getStampDay(end)));
        while (calEnd.after(calBegin)) {
            int endWeek = getWeekOfDate(sdf.format(calEnd.getTime()));
            WeekItem weekItem = new WeekItem();
            weekItem.endTime = sdf.format(calEnd.getTime());
            if (endWeek == 0) {
                calEnd.add(Calendar.WEEK_OF_YEAR, -1);
            } else {
                calEnd.add(Calendar.DAY_OF_YEAR, -endWeek);
            }
            weekItem.startTime = sdf.format(calEnd.getTime());
            resultList.add(weekItem);
            // Moves to the prior Saturday, which becomes the next item's endTime.
            calEnd.add(Calendar.DAY_OF_YEAR, -1);
        }
        return resultList;
    }

    public static long getStampDay(String timeString) {
        return getStampTime(timeString, "yyyyMMdd");
    }

    public static long getStampMinute(String timeString) {
        return getStampTime(timeString, "yyyyMMddHHmm");
    }

    public static long getStampHour(String timeString) {
        return getStampTime(timeString, "yyyyMMddHH");
    }

    public static long getStampSecond(String timeString) {
        // "ss" is seconds in SimpleDateFormat; "SS" would be milliseconds.
        return getStampTime(timeString, "yyyyMMddHHmmss");
    }

    /**
     * SimpleDateFormat parses leniently by default, so out-of-range fields such as month 13 roll
     * forward rather than failing.
     */
    public static long getStampTime(String timeString, String pattern) {
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(timeString);
        } catch (ParseException err) {
            err.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return 0;
        }
    }

    private static Date getTimeDate(long time) {
        return new Date(time);
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday, computed as Calendar.DAY_OF_WEEK (1 to 7) minus
     * one.
     */
    public static int getWeekOfDate(String stamp) {
        Date currentDate = getTimeDate(getStampDay(stamp));
        int[] weekDays = {0, 1, 2, 3, 4, 5, 6};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

}
