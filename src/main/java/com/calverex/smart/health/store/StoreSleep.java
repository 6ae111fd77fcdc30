/*
 * Turns a hex-encoded sleep report into timed sleep-stage segments, totals minutes per stage and
 * stores one SleepData row per device and day. resolve reads a three-byte date and then three-byte
 * stage/hour/minute records, using getDayTime and getStampTime to build millisecond timestamps.
 * Each segment ends where the next begins, so the whole list is built before any totals are taken.
 * If a row for that device and day already exists, the new report is dropped.
 */
package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.model.SleepContent;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StoreSleep {

    /**
     * The year gets "20" in front with no padding, while month and day are zero-padded to two
     * digits, so month 3 becomes "03".
     */
    public static String getDayTime(int y, int m, int d) {
        String tempY = "20" + y;

        String tempM = String.valueOf(m);
        if (tempM.length() == 1) {
            tempM = "0" + tempM;
        }

        String tempD = String.valueOf(d);
        if (tempD.length() == 1) {
            tempD = "0" + tempD;
        }

        return tempY + tempM + tempD;
    }

    /**
     * Appends the zero-padded hour and minute (hour 7, minute 5 add "0705") and converts the
     * string with TimeUtils.getStampMinute; the rest of the class treats the result as
     * milliseconds.
     */
    public static long getStampTime(String dayTime, int hour, int mins) {

        String tempHour = String.valueOf(hour);
        if (tempHour.length() == 1) {
            tempHour = "0" + tempHour;
        }

        String tempMins = String.valueOf(mins);
        if (tempMins.length() == 1) {
            tempMins = "0" + tempMins;
        }

        String time = dayTime + tempHour + tempMins;
        return TimeUtils.getStampMinute(time);
    }


    public static void resolve(String devId, Object dp) {
        // Only a leading "0x" is removed; every field after it is two hex characters wide.
        String data = String.valueOf(dp).replaceFirst("0x", "");

        // Twelve characters hold the date and one segment record; anything shorter is logged and
        // ignored.
        if (data.length() < 12) {
            L.w("health_data_center", "sleep dp length is :" + data.length());
            return;
        }

        int y = Integer.parseInt(data.substring(0, 2), 16);
        int m = Integer.parseInt(data.substring(2, 4), 16);
        int d = Integer.parseInt(data.substring(4, 6), 16);

        String dayTime = getDayTime(y, m, d);
        L.d("health_data_center", "dayTime:" + dayTime);

        List<SleepContent> sleepContentList = new ArrayList<>();
        // Each pass reads six characters (stage type, hour, minute), starting after the six date
        // characters.
        for (int i = 6; i < data.length(); ) {

            SleepContent sleepContent = new SleepContent();

            String type = data.substring(i, i + 2);
            int intType = Integer.parseInt(type, 16);
            i += 2;

            String hour = data.substring(i, i + 2);
            int intHour = Integer.parseInt(hour, 16);


            i += 2;

            String mins = data.substring(i, i + 2);
            int intMins = Integer.parseInt(mins, 16);
            i += 2;

            long startTimeStamp = getStampTime(dayTime, intHour, intMins);

            long lastEndTime = 0;
            if (sleepContentList.size() > 0) {
                lastEndTime = sleepContentList.get(sleepContentList.size() - 1).startTime;
            }

            // crossed midnight: move to the next day
            if (lastEndTime > startTimeStamp && lastEndTime != 0) {
                // A segment whose clock time is earlier than the previous segment's start is moved
                // a day forward: 23:40 followed by 00:10 gives the second 86,400,000 ms more.
                startTimeStamp += (86400L * 1000);
            }

            sleepContent.startTime = startTimeStamp;
            sleepContent.type = String.valueOf(intType);
            sleepContentList.add(sleepContent);

        }

        int deepSleep = 0;
        int lightSleep = 0;
        int totalSleep = 0;
        int wakeUp = 0;
        int rem = 0;

        // The last segment's end equals its start, so it adds nothing to any total.
        for (int i = 0; i < sleepContentList.size(); i++) {
            SleepContent sleepContent = sleepContentList.get(i);
            SleepContent nextContent = null;
            if ((i + 1) < sleepContentList.size()) nextContent = sleepContentList.get(i + 1);

            if (nextContent != null) {
                sleepContent.endTime = nextContent.startTime;
            } else {
                sleepContent.endTime = sleepContent.startTime;
            }

            long diff = (sleepContent.endTime - sleepContent.startTime);
            // Types "0" to "3" go to wake, light, deep and REM; any other type still counts toward
            // totalSleep.
            switch (sleepContent.type) {
                case "0":
                    wakeUp += diff;
                    break;
                case "1":
                    //light sleep
                    lightSleep += diff;
                    break;
                case "2":
                    deepSleep += diff;
                    break;
                case "3":
                    rem += diff;
                    break;
            }

            totalSleep += diff;
        }

        SleepData sleepData = new SleepData();
        sleepData.uuid = UUID.randomUUID().toString();
        sleepData.sleepContent = JSON.toJSONString(sleepContentList);
        // Integer division turns millisecond sums into whole minutes, so 5,400,000 becomes 90 and
        // partial minutes are dropped.
        sleepData.deepSleep = deepSleep / (60 * 1000);
        sleepData.lightSleep = lightSleep / (60 * 1000);
        sleepData.totalSleep = totalSleep / (60 * 1000);
        sleepData.wakeUp = wakeUp / (60 * 1000);
        sleepData.rem = rem / (60 * 1000);
        sleepData.devId = devId;
        sleepData.gmt_create = TimeUtils.getStampDay(dayTime);

        // gmt_create is derived from the report's day, so the duplicate check is per device per
        // day.
        if (HealthDataBase.getInstance().getSleepDao().loadData(devId, sleepData.gmt_create) != null) {
            L.w("health_data_center", "sleep Already have data");
            return;
        }
        HealthDataBase.getInstance().getSleepDao().insert(sleepData);
        L.d("health_data_center", "sleepData insert:" + JSON.toJSONString(sleepData));
    }


}
