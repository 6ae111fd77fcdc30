/*
 * Formats and parses camera timestamps as date and time text, choosing 12- or 24-hour patterns
 * from the phone's system setting. getTimeZone picks the zone: the default zone, unless a device
 * id is given, the device time zone preference is on and the device record from the IPC home proxy
 * carries a timezone id. Methods that take a device id or zone build a new SimpleDateFormat on
 * each call, set that zone and format a millisecond timestamp. Their date part comes from a
 * localized string resource through getYMDFormat, or yyyy-MM-dd if that resource fails. Parsing
 * returns null when the text does not match, and the timestamp helpers return 0.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CameraTimeUtil {

    private static final String TAG = "CameraTimeUtil";

    /**
     * Minutes and seconds are literal zeros, so timeHourFormat can split the result on colons and
     * keep only the hour and whatever follows the seconds.
     */
    public static final String FORMAT_HH_12 = "hh:00:00 a";

    public static final String FORMAT_HH_24 = "HH:00:00";

    public static final String FORMAT_HHMM_12 = "hh:mm";

    public static final String FORMAT_HHMM_24 = "HH:mm";

    public static final String FORMAT_HHMMSS_12 = "hh:mm:ss";

    public static final String FORMAT_HHMMSS_24 = "HH:mm:ss";

    public static final String FORMAT_HHMMSSA_12 = "hh:mm:ss a";

    public static final String FORMAT_SHORT_US = "yyyy/MM/dd";

    public static final String FORMAT_SHORT_CA = "yyyy-MM-dd";

    public static final String FORMAT_LONG_HM = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_LONG_CA_12 = "yyyy-MM-dd hh:mm:ss a";

    public static final String FORMAT_LONG_CA_24 = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_ONE = "yyyyMMdd";

    /**
     * After the 12-hour shift, hours from this value up print as two digits straight after the
     * am/pm text; lower hours get a space and a leading zero instead.
     */
    private static final int JUDGE_NUM = 10;

    /**
     * MM-dd HH:mm
     */
    public static final String FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";

    private static final int SECOND_IN_HOUR = 3600;

    private static final int MINUTE_IN_HOUR = 60;

    /**
     * Parses in the default time zone and returns 0 when parsing fails, which cannot be told apart
     * from the epoch itself.
     */
    public static long dateToStemp(String dateString, String dateFormat) {
        Date date = parse(dateString, dateFormat);
        if (date != null) {
            return date.getTime();
        }
        return 0L;
    }

    /**
     * Pads values below ten to two digits, e.g. 7 gives "07" and 12 stays "12".
     */
    public static String formatCalender(int date) {
        return (date < 10 ? ("0" + date) : String.valueOf(date));
    }

    /**
     * Uses the default locale and default time zone, not a device zone.
     */
    public static synchronized String getDayHourMinute(long currentTimeMillis) {
        Date d1 = new Date(currentTimeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(d1);
    }

    /**
     * Returns an empty string when the proxy, its data instance or the device bean is missing;
     * getTimeZone treats an empty id from the bean the same way.
     */
    private static String getDeviceTimezoneId(String devId) {
        IThingIPCHomeProxy mIThingIPCHomeProxy = ThingIPCSdk.getHomeProxy();
        if (mIThingIPCHomeProxy != null && mIThingIPCHomeProxy.getDataInstance() != null) {
            DeviceBean deviceBean = mIThingIPCHomeProxy.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                return deviceBean.getTimezoneId();
            }
        }
        return "";
    }

    /**
     * 时间格式化
     */
    private static String getTimeString(int t) {
        // Zero-pads single digits, so 5 becomes "05"; timeTranslateAMPM uses it for minutes.
        StringBuilder sb = new StringBuilder();
        if (t < 10) {
            sb.append(0);
        }
        return sb.append(t).toString();
    }

    /**
     * An id that TimeZone.getTimeZone does not recognise resolves to GMT rather than the default
     * zone.
     */
    public static TimeZone getTimeZone(String devId) {
        TimeZone timeZone = TimeZone.getDefault();
        // 需要判断时区设置
        if (!TextUtils.isEmpty(devId) && SharedPreferencesUtil.isUseDevTimeZone()) {
            String timezoneId = getDeviceTimezoneId(devId);
            if (!TextUtils.isEmpty(timezoneId)) {
                timeZone = TimeZone.getTimeZone(timezoneId);
            }
        }
        return timeZone;
    }

    /**
     * For 19800000 ms, hour is 5 and the remainder is 30 minutes, giving "+05:30"; a negative
     * offset gets no plus, and its minus sign comes from the formatted hour.
     */
    private static String getTimeZoneByRawOffset(int rawOffset) { // rawOffset：毫秒为单位
        String symbol = "";
        if (rawOffset >= 0) {
            symbol = "+";
        }
        int hour = rawOffset / 1000 / 60 / 60;
        // Subtracting the whole hours leaves the sub-hour part; abs keeps minutes positive when
        // the offset is negative.
        int min = Math.abs((rawOffset - hour * 1000 * 60 * 60) / 1000 / 60);
        return symbol + String.format(Locale.US, "%02d:%02d", hour, min);
    }

    /**
     * Uses the ICU zone on API 24 and later. The raw offset leaves out daylight saving, so the
     * label is the standard offset of the zone.
     */
    public static String getTimezoneGCMById(String id) {
        int rawOffset;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.util.TimeZone timeZone = android.icu.util.TimeZone.getTimeZone(id);
            rawOffset = timeZone.getRawOffset();
        } else {
            TimeZone timeZone = TimeZone.getTimeZone(id);
            rawOffset = timeZone.getRawOffset();
        }

        return getTimeZoneByRawOffset(rawOffset);
    }

    /**
     * The localized pattern is used only if SimpleDateFormat accepts it; otherwise, or with no
     * context, yyyy-MM-dd is returned.
     */
    public static String getYMDFormat() {
        String formatLong = FORMAT_SHORT_CA;
        Context context = AppUtils.getContext();
        if (context != null) {
            String formatLocal = context.getResources().getString(R.string.thing_camera_time_format);
            if (isValidPattern(formatLocal)) {
                formatLong = formatLocal;
            }
        }
        return formatLong;
    }

    /**
     * With the fallback date pattern this gives "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd hh:mm:ss a".
     */
    private static String getYMDHMSFormat(boolean is24HourModel) {
        String formatTime = getYMDFormat();
        if (is24HourModel) {
            formatTime = formatTime + " " + FORMAT_HHMMSS_24;
        } else {
            formatTime = formatTime + " " + FORMAT_HHMMSSA_12;
        }

        return formatTime;
    }

    /**
     * i24hoursModel
     *
     * @return true : 24 hours model
     */
    public static boolean is24hoursModel() {
        // Only the exact setting value "24" counts as 24-hour; a null or "12" value means 12-hour.
        String format = Settings.System.getString(AppUtils.getContext().getContentResolver(), Settings.System.TIME_12_24);
        return "24".equals(format);
    }

    /**
     * Only checks that the pattern compiles: a bad pattern letter raises IllegalArgumentException
     * and a null pattern raises NullPointerException, and both are caught.
     */
    private static boolean isValidPattern(String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return true;
        } catch (Exception e) {
            L.e(TAG, "pattern not valid: " + pattern);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parsedate
     *
     * @param dateString dateString
     * @param dateFormat dateFormat
     * @return date
     */
    public static Date parse(String dateString, String dateFormat) {
        return parse(dateString, dateFormat, TimeZone.getDefault());
    }

    public static String parseDateToString(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Turns a count of seconds into HH:mm:ss, e.g. 3725 gives 1 h, 2 min, 5 s, so "01:02:05";
     * hours of 100 and more print in full.
     */
    public static String time2Seconds(int time) {
        StringBuilder sb = new StringBuilder();
        sb.append(time / SECOND_IN_HOUR < 10 ? "0" + time / SECOND_IN_HOUR + ":" : (time / SECOND_IN_HOUR)
                + ":");
        sb.append(((time % SECOND_IN_HOUR) / MINUTE_IN_HOUR) < 10 ? "0" + ((time % SECOND_IN_HOUR) / MINUTE_IN_HOUR)
                + ":" : ((time % SECOND_IN_HOUR) / MINUTE_IN_HOUR) + ":");
        sb.append(((time % SECOND_IN_HOUR) % MINUTE_IN_HOUR) < 10 ? "0" + ((time % SECOND_IN_HOUR) % MINUTE_IN_HOUR)
                : ((time % SECOND_IN_HOUR) % MINUTE_IN_HOUR) + "");
        return sb.toString();
    }

    /**
     * Returns the am or pm string resource. The pm resource is chosen when the hour of date is 12
     * or later; the zoned calendar hour is only logged.
     */
    public static String timeAMPM(long time, Context mContext, String devId) {
        int tunit = R.string.timer_am;
        TimeZone timeZone = getTimeZone(devId);
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        L.d(TAG, calendar.get(Calendar.HOUR_OF_DAY) + "");
        if (date.getHours() > 11)
            tunit = R.string.timer_pm;

        return mContext.getResources().getString(tunit);
    }

    public static String timeFormat(long time) {
        return timeHMSFormat(time, is24hoursModel(), TimeZone.getDefault());
    }

    public static String timeHMFormat(long time, String devId) {
        return timeHMFormat(time, is24hoursModel(), devId);
    }

    public static String timeHMSFormat(long time, String devId) {
        return timeHMSFormat(time, is24hoursModel(), getTimeZone(devId));
    }

    /**
     * @param times time with mill seconds
     * @return The time in HH:00 format
     */
    public static String timeHourFormat(long times, String devId) {
        // For 14:37 in the 24-hour model the formatter gives "14:00:00", and in the 12-hour model
        // "02:00:00 PM" (the marker text depends on the locale).
        String format = is24hoursModel() ? FORMAT_HH_24 : FORMAT_HH_12;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(getTimeZone(devId));
        String sTime = dateFormat.format(new Date(times));
        // The pieces are hour, "00" and either "00" or "00 PM", so joining the first and third
        // gives "14:00" or "02:00 PM".
        String[] temp = sTime.split(":");
        return temp[0] + ":" + temp[2];
    }

    /**
     * Expects text such as "13:45", and converts it only in the 12-hour model: that example gives
     * the pm text, " 01", then ":45".
     */
    public static String timeTranslateAMPM(String time, Context mContext) {

        if (!is24hoursModel()) {
            // The text must hold a colon with a whole number before it; otherwise substring or
            // parseInt throws.
            int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
            String am = mContext.getString(R.string.timer_am);
            String prefix;
            if (hour >= 12) {
                hour -= 12;
                String pm = mContext.getString(R.string.timer_pm);
                if (hour >= JUDGE_NUM)
                    prefix = pm + hour;
                else
                    prefix = pm + " 0" + hour;
            } else {
                if (hour >= JUDGE_NUM)
                    prefix = am + hour;
                else
                    prefix = am + " 0" + hour;
            }

            String content = prefix + ":" + time.substring(time.indexOf(":") + 1);
            time = content;
        }

        return time;
    }

    /**
     * Takes a 1-based month, builds local midnight in the default zone, then formats that instant
     * with the device zone.
     */
    public static String timeYMDFormat(int year, int month, int day, String devId) {
        L.e(TAG, "timeYMDFormat: year=" + year + " month=" + month + " day=" + day);

        Calendar c = Calendar.getInstance();
        // Month 3 becomes Calendar's 2 (March); 0 or a negative month is passed through unchanged.
        c.set(year, month > 0 ? month - 1 : month, day, 0, 0, 0);
        return timeYMDFormat(c.getTimeInMillis(), devId);
    }

    public static String timeYMDHMSFormat(long time, String devId) {
        return timeYMDHMSFormat(time, is24hoursModel(), devId);
    }

    /**
     * Parsedate
     *
     * @param dateString dateString
     * @param dateFormat dateFormat
     * @param timeZone timeZone
     * @return date
     */
    public static Date parse(String dateString, String dateFormat, TimeZone timeZone) {
        // Any ParseException is printed and turned into null, so callers must check for null
        // before use.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
        dateFormat2.setTimeZone(timeZone);
        try {
            return dateFormat2.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String timeHMFormat(long time, boolean is24hoursModel, String devId) {
        String format = is24hoursModel ? FORMAT_HHMM_24 : FORMAT_HHMM_12;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(getTimeZone(devId));
        return dateFormat.format(new Date(time));
    }

    public static String timeHMSFormat(long time, boolean is24hoursModel, TimeZone timeZone) {
        String format = is24hoursModel ? FORMAT_HHMMSS_24 : FORMAT_HHMMSSA_12;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(new Date(time));
    }

    public static String timeYMDHMSFormat(long time, boolean is24hoursModel, String devId) {
        return timeYMDHMSFormat(time, is24hoursModel, getTimeZone(devId));
    }

    public static long dateToStemp(String dateString, String dateFormat, TimeZone timeZone) {
        Date date = parse(dateString, dateFormat, timeZone);
        if (date != null) {
            return date.getTime();
        }
        return 0L;
    }

    /**
     * A null zone leaves the formatter on its default zone.
     */
    public static String timeYMDHMSFormat(long time, boolean is24hoursModel, TimeZone timeZone) {
        String format = getYMDHMSFormat(is24hoursModel);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        if (timeZone != null) {
            dateFormat.setTimeZone(timeZone);
        }
        return dateFormat.format(new Date(time));
    }

    public static String parseDateToString(long timestamp, String format, TimeZone timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone((timeZone));
        return sdf.format(new Date(timestamp));
    }

    public static String timeYMDFormat(long time, String devId) {
        String format = getYMDFormat();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(getTimeZone(devId));
        return dateFormat.format(new Date(time));
    }

    /**
     * -1 in either field marks an unset time and gives an empty string. In the 12-hour model 13
     * and 5 give the pm text, " 01", then ":05".
     */
    public static String timeTranslateAMPM(int hour, int min, Context mContext) {
        if (hour == -1 || min == -1) {
            return "";
        }
        String time;
        String am = mContext.getString(R.string.timer_am);
        if (!is24hoursModel()) {
            if (hour >= 12) {
                hour -= 12;
                String pm = mContext.getString(R.string.timer_pm);
                if (hour >= JUDGE_NUM) {
                    time = pm + hour;
                } else {
                    time = pm + " 0" + hour;
                }

            } else {
                if (hour >= JUDGE_NUM) {
                    time = am + hour;
                } else {
                    time = am + " 0" + hour;
                }

            }
            time = time + ":" + getTimeString(min);
        } else {
            // The 24-hour branch does not pad the hour, so 9 and 5 give "9:05".
            time = hour + ":" + getTimeString(min);
        }
        return time;
    }

    /**
     * True only when date1 is strictly later; equal dates give false.
     */
    public static boolean compareDate(Date date1, Date date2) {
        return date1.after(date2);
    }

    /**
     * SimpleDateFormat.format accepts the boxed long as milliseconds; the default time zone
     * applies.
     */
    public static String parseTime(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(timestamp);
    }
}
