package com.calverex.smart.health.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.store.StoreTzc;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DemoUtils {
    public static void demo(String devId) {
        L.d("health_data_center", "DemoUtils devId:" + devId);
        SecureRandom secureRandom = new SecureRandom();
        for (int i = 0; i < 50; i++) {
            Map<String, Object> map = new HashMap<>();
            // nextInt(100) yields 0 to 99, giving 501 to 600.
            map.put("body_r", 501 + secureRandom.nextInt(100)); //501 ~ 600
            map.put("weight", 5001 + secureRandom.nextInt(1000)); //5001 ~ 6000
            map.put("heart_rate", 51 + secureRandom.nextInt(50)); //51 ~ 100
            // Each of the 50 samples gets its own random time between the two fixed dates.
            long time = demoRandomDate("2022-07-01", "2022-07-04");
            StoreTzc.onScaleDpUpdate(devId, map, time);
        }
    }

    public static long demoRandomDate(String beginDate, String endDate) {
        try {
            Date start = null;
            Date end = null;
            // Parsing uses the default locale and time zone, so the resulting millis shift with
            // device settings.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            start = format.parse(beginDate);//构造开始日期
            end = format.parse(endDate);//构造结束日期
            //getTime()表示返回自 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数。
            if (end == null || start == null) {
                return System.currentTimeMillis();
            }
            // Equal or reversed dates fall back to the current time, since random needs begin
            // below end.
            if (start.getTime() >= end.getTime()) {
                return System.currentTimeMillis();
            }
            return random(start.getTime(), end.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * 返回最近 max 天内的随机时间
     */
    public static long random(int max) {
        // Multiplying by 24L forces long arithmetic; with max 30 this is 2,592,000,000 ms, which
        // would overflow int.
        return random(System.currentTimeMillis() - max * 24L * 60 * 60 * 1000, System.currentTimeMillis());
    }

    public static long random(long begin, long end) {

        // Values lie in begin to end minus one; when end minus begin is 1 every result equals
        // begin and the recursion never ends.
        long rtn = begin + (long) (Math.random() * (end - begin));

        //如果返回的是开始时间和结束时间，则递归调用本函数查找随机值

        if (rtn == begin || rtn == end) {

            return random(begin, end);

        }
        return rtn;
    }
}
