/*
 * Decodes one fixed-layout hex workout record and stores it as a SportData row, unless that device
 * already has a row with the same start time. resolve cuts fields at fixed character offsets, and
 * getStartTime builds a digit string from six bytes for TimeUtils.getStampSecond. The band sport
 * type is mapped through the two enums to the stored sport and health record codes.
 */
package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.store.sport.BandSportTypeEnum;
import com.calverex.smart.health.store.sport.BandSportTypeRecordTypeMappingEnum;
import com.calverex.smart.health.utils.TimeUtils;

import java.util.UUID;

public class StoreSportRecord {
    /**
     * Each byte pair becomes decimal and is padded to two digits ("0F" gives "15", "05" stays
     * "05"), and the first pair gets a leading "20".
     */
    private static long getStartTime(String data) {
        StringBuilder time = new StringBuilder();
        for (int i = 0; i < data.length(); ) {
            String temp = data.substring(i, i + 2);
            temp = strToInt(temp);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            if (i == 0) {
                temp = ("20" + temp);
            }
            time.append(temp);
            i += 2;
        }
        String sportTime = String.valueOf(time);
        L.d("health_data_center", "sportTime:" + sportTime);
        return TimeUtils.getStampSecond(sportTime);
    }

    private static String strToInt(String hex) {
        return String.valueOf(Integer.parseInt(hex, 16));
    }

    private static int rawToInteger(String data, int start, int end) {
        return Integer.parseInt(data.substring(start, end), 16);
    }

    public static void resolve(String devId, Object dp) {
        try {
            String data = String.valueOf(dp).replaceFirst("0x", "");

            // Requires 52 hex characters, as fields are read up to index 52.
            if (data.length() < 52) {
                L.w("health_data_center", "sleep dp length is :" + data.length());
                return;
            }

            // Layout, in bytes: type 1, start 6, then duration, distance, calories and steps at 4
            // each, then max, average and min heart rate at 1 each. A 4-byte value above 7FFFFFFF
            // makes Integer.parseInt throw, and the catch below absorbs it.
            int sportType = rawToInteger(data, 0, 2);
            long startTime = getStartTime(data.substring(2, 14));
            int sportTime = rawToInteger(data, 14, 22);
            int distance = rawToInteger(data, 22, 30);
            int calories = rawToInteger(data, 30, 38);
            int minStep = rawToInteger(data, 38, 46);
            int maxHeart = rawToInteger(data, 46, 48);
            int avgHeart = rawToInteger(data, 48, 50);
            int minHeart = rawToInteger(data, 50, 52);

            SportData sportData = new SportData();
            sportData.devId = devId;
            sportData.uuid = UUID.randomUUID().toString();
            sportData.type = sportType;
            // 这里做运动类型映射
            sportData.sportType = BandSportTypeEnum.getByValue(sportType).getCode();
            sportData.healthType = BandSportTypeRecordTypeMappingEnum.getHealthSportRecordType(BandSportTypeEnum.getByValue(sportType)).getCode();
            sportData.startTime = startTime;
            sportData.sportTime = sportTime;
            sportData.distance = distance;
            sportData.calories = calories;
            sportData.stepCount = minStep;
            sportData.maxRate = maxHeart;
            sportData.minRate = minHeart;
            sportData.avgRate = avgHeart;
            // Duration is in seconds, so 1,800 puts the end 1,800,000 ms after the start.
            sportData.endTime = startTime + sportTime * 1000L;
            // Duplicates are found by device and start time only.
            if (HealthDataBase.getInstance().getSportDao().loadData(devId, startTime) != null) {
                L.w("health_data_center", "sleep Already have data");
                return;
            }

            HealthDataBase.getInstance().getSportDao().insert(sportData);

            L.d("health_data_center", "insert: " + JSON.toJSONString(sportData));
        } catch (Exception e) {
            e.printStackTrace();
            L.e("health_data_center", e.getMessage());
        }
    }


}
