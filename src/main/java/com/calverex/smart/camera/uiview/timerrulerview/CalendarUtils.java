/*
 * Keeps one mutable Calendar as a month cursor for a calendar view: getters read its day, month,
 * year, month length and the weekday of the 1st; nextMonth, preMonth, set and reset move it.
 * Today's day, month and year are captured once at construction, so reset returns to that date
 * even if the clock has since passed midnight. getGapCount and getCurrentFirstWeekdayOfMoth move
 * the cursor temporarily and then restore it. Static helpers work on epoch milliseconds: they find
 * a day's midnight bounds in a zone, test a closed range and format hours or seconds.
 */
package com.calverex.smart.camera.uiview.timerrulerview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {
    private Calendar calendar = Calendar.getInstance();
    private int theDay = calendar.get(Calendar.DATE);
    /**
     * Stored 1-based (January is 1), unlike the 0-based Calendar.MONTH it comes from.
     */
    private int theMonth = calendar.get(Calendar.MONTH) + 1;
    private int theYear = calendar.get(Calendar.YEAR);
    private static final int MILLIS_IN_SECOND = 1000;
    private static final int TIME_RATIO = 60;
    private static final int HOUR_IN_DAY = 24;


    public int getToday() {
        return theDay;
    }

    public int getTomonth() {
        return theMonth;
    }

    public int getToyear() {
        return theYear;
    }


    public int getCurrentDate() {
        return calendar.get(Calendar.DATE);
    }
    //本月天数
    public int getCurrentMaxNumOfMonth() {
        return calendar.getActualMaximum(Calendar.DATE);
    }

    //本月一日是周几
    public int getCurrentFirstWeekdayOfMoth() {
        int temp = getCurrentDate();
        //定位到这个月的第一天
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives Sunday = 0
        // through Saturday = 6.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK)-1;
        //恢复原来的日期
        calendar.set(Calendar.DATE,temp);
        return weekday;
    }


    //本月
    public int getCurrentMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    //今年
    public int getCurrentYear() {
        return calendar.get(Calendar.YEAR);
    }


    //月份+1
    public void nextMonth(){
        // Calendar.add carries into the year and clamps the day, so January 31 becomes the last
        // day of February.
        calendar.add(Calendar.MONTH,1);
    }

    //月份-1
    public void preMonth(){
        calendar.add(Calendar.MONTH,-1);
    }

    //到今天
    public void reset(){
        // theMonth is 1-based, so 1 is subtracted to get Calendar's 0-based month.
        calendar.set(theYear,theMonth-1,theDay);
    }

    //定位
    public void set(int year, int month, int day){
        // month is passed straight to Calendar and is therefore 0-based, unlike the value
        // getCurrentMonth returns.
        calendar.set(year,month,day);
    }


    //计算两个日期相差天数
    public int getGapCount(int endyear, int endmonth, int endday, int beginyear, int beginmonth, int beginday) {
        //记录当前定位的日期，计算后恢复
        int currentyear = getCurrentYear();
        int currentmonth = getCurrentMonth();
        int currentday = getCurrentDate();

        calendar.set(endyear, endmonth, endday,0,0,0);
        long time1 = calendar.getTime().getTime();

        calendar.set(beginyear, beginmonth, beginday,0,0,0);
        long time2 = calendar.getTime().getTime();

        // Rounding to the nearest whole day absorbs an hour gained or lost to a daylight-saving
        // change, so a 23-hour span counts as 1 day.
        int betweenDays = (int) Math.round((time1 - time2) / (1000d * 3600 * 24));

        // Restores only the date. The time of day stays at the 00:00:00 set above.
        calendar.set(currentyear, currentmonth - 1, currentday);
        return betweenDays;
    }

    public static long getTodayStart(long time){
        return getTodayStart(time, TimeZone.getDefault());
    }

    public static long getTodayEnd(long time){
        return getTodayEnd(time, TimeZone.getDefault());
    }

    /**
     * Returns the exclusive end, the next day's midnight. Example: any instant on day D in
     * timeZone gives midnight at the start of D + 1.
     */
    public static long getTodayEnd(long time,TimeZone timeZone){
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(new Date(time));
        //将小时至0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        //将分钟至0
        calendar.set(Calendar.MINUTE, 0);
        //将秒至0
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The end is the next day's midnight, not the last instant of this day.
        calendar.add(Calendar.DATE,1);
        return calendar.getTimeInMillis();
    }

    public static long getTodayStart(long time,TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(new Date(time));
        //将小时至0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        //将分钟至0
        calendar.set(Calendar.MINUTE, 0);
        //将秒至0
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getCurrentTimeMillSeconds(TimeZone timeZone){
        // The current instant in epoch milliseconds does not depend on the zone that is passed.
        Calendar calendar = Calendar.getInstance(timeZone);

        return calendar.getTimeInMillis();
    }

    public static boolean isCurrentTimeArea(long currentTime, long startTime, long endTime){
        // Both bounds are inclusive, so an instant equal to startTime or endTime counts as inside.
        if(currentTime >= startTime && currentTime <= endTime){
            return true;
        }else {
            return false;
        }
    }

    public static int getHour(long timeInMillis, boolean is24Hour) {
        // Uses the default time zone, as getHourMinute does through SimpleDateFormat.
        Calendar cal = Calendar.getInstance();
        Date date = new Date(timeInMillis);
        cal.setTime(date);
        int hour;
        if (is24Hour) {
            hour = cal.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = cal.get(Calendar.HOUR);
            // Calendar.HOUR is 0 at both midnight and noon, so it is shown as 12 on a 12-hour
            // clock.
            if (hour == 0) {
                hour = 12;
            }
        }
        return hour;
    }

    private static final String COMMON_TIME_24 = "HH:mm";
    private static final String COMMON_TIME_12 = "hh:mm";

    public static synchronized String getHourMinute(long timeInMillis, boolean is24Hour) {
        // A new formatter is built on each call, in the default zone and locale.
        SimpleDateFormat dateFormat = is24Hour ? new SimpleDateFormat(COMMON_TIME_24) :
                new SimpleDateFormat(COMMON_TIME_12);
        Date date = new Date(timeInMillis);
        return dateFormat.format(date);
    }

    //秒数格式化为 mm:ss
    public static String time(long time) {
        StringBuilder sb = new StringBuilder();
        // Minutes are not capped at 59. Example: 3725 seconds gives 62 and 5, so the result is
        // "62:05".
        int min = (int) (time / 60);
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }

        sb.append(":");
        int sec = (int) (time % 60);
        if (sec < 10) {
            sb.append("0" + sec);
        } else {
            sb.append(sec);
        }


        return sb.toString();
    }

}
