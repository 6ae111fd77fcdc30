package com.calverex.smart.health.parse.rope.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.List;

public class RopeResponse {

    private static final String COUNT_TOTAL = "countTotal";
    private static final String TIME_TOTAL = "timeTotal";
    private static final String CALORIE_TOTAL = "calorieTotal";
    private static final String UP_TO_STANDARD_Count = "upToStandardCount";

    public RopeResponse() {
    }

    public static String getDayDataList(TrendRequest trendRequest) {
        String[] split = trendRequest.healCodeStr.split(",");
        String healthTypeUse = "rope_skipping";
        if (!TextUtils.isEmpty(trendRequest.healthType)) {
            healthTypeUse = trendRequest.healthType;
        }
        long target = 0;
        List<UserInfo> userInfoList = HealthDataBase.getInstance().getUserDao().loadUserForDevice(trendRequest.devId, Utils.getBindUser());
        if (userInfoList.size() > 0 ) {
            target = userInfoList.get(0).jumpRopeTarget;
        }

        int countSum = 0;
        int timeTotal = 0;
        int caloriesSum = 0;
        //达标次数
        int upToStandardCount = 0;

        JSONObject dataObj = new JSONObject();

        for (String healCode : split) {

            switch (healCode) {
                case "duration":
                    //时长总和
                    List<CommonDayData> dayDurationDataList = HealthDataBase.getInstance().getCommonDayDao().loadData(trendRequest.devId, healthTypeUse, healCode, trendRequest.startTime, trendRequest.endTime);

                    JSONArray countArray = new JSONArray();
                    for (CommonDayData commonDayData : dayDurationDataList) {
                        float sum = Utils.setFloatScale(commonDayData.sum, 0);
                        timeTotal += sum;
                        countArray.add(getDayItemData(commonDayData));
                    }
                    dataObj.put("duration", countArray);
                    break;
                case "count":
                    //次数总和
                    List<CommonDayData> dayCountDataList = HealthDataBase.getInstance().getCommonDayDao().loadData(trendRequest.devId, healthTypeUse, healCode, trendRequest.startTime, trendRequest.endTime);

                    JSONArray countArray1 = new JSONArray();
                    for (CommonDayData commonDayData : dayCountDataList) {
                        float sum = Utils.setFloatScale(commonDayData.sum, 0);
                        countSum += sum;
                        if (target > 0 && sum >= target) {
                            upToStandardCount++;
                        }
                        countArray1.add(getDayItemData(commonDayData));
                    }
                    dataObj.put("count", countArray1);
                    break;
                case "calorie":
                    //热量总和
                    List<CommonDayData> dayCalorieDataList = HealthDataBase.getInstance().getCommonDayDao().loadData(trendRequest.devId, healthTypeUse, healCode, trendRequest.startTime, trendRequest.endTime);

                    JSONArray countArray2 = new JSONArray();
                    for (CommonDayData commonDayData : dayCalorieDataList) {
                        float sum = Utils.setFloatScale(commonDayData.sum, 0);
                        caloriesSum += sum;
                        countArray2.add(getDayItemData(commonDayData));
                    }
                    dataObj.put("calorie", countArray2);
                    break;
            }
        }

        JSONObject resultObject = new JSONObject();
        resultObject.put("data", dataObj);
        resultObject.put(COUNT_TOTAL, countSum);
        resultObject.put(TIME_TOTAL, timeTotal);
        resultObject.put(CALORIE_TOTAL, caloriesSum);
        resultObject.put(UP_TO_STANDARD_Count, upToStandardCount);

        return JSON.toJSONString(resultObject);
    }

    private static JSONObject getDayItemData(CommonDayData commonDayData) {
        JSONObject obj = new JSONObject();
        obj.put("time", commonDayData.gmt_create);
        obj.put("healthValue", commonDayData.sum);
        obj.put("healthCode", commonDayData.healthCode);
        obj.put("healthType", commonDayData.healthType);
        obj.put("timeStr", commonDayData.day);
        return obj;
    }

    private static JSONObject getHourItemData(CommonHourData commonHourData) {
        JSONObject obj = new JSONObject();
        obj.put("time", commonHourData.gmt_create);
        obj.put("healthValue", commonHourData.sum);
        obj.put("healthCode", commonHourData.healthCode);
        obj.put("healthType", commonHourData.healthType);
        obj.put("timeStr", commonHourData.hour);
        return obj;
    }

    public static String getHourDataList(TrendRequest trendRequest) {
        String[] split = trendRequest.healCodeStr.split(",");

        String healthTypeUse = "rope_skipping";
        if (!TextUtils.isEmpty(trendRequest.healthType)) {
            healthTypeUse = trendRequest.healthType;
        }
        int countSum = 0;
        int timeTotal = 0;
        int caloriesSum = 0;

        JSONObject dataObj = new JSONObject();

        for (String healCode : split) {

            switch (healCode) {
                case "duration":
                    //时长总和
                    List<CommonHourData> dayDurationDataList = HealthDataBase.getInstance().getCommonHourDao().loadData(trendRequest.devId, healthTypeUse, healCode, trendRequest.startTime, trendRequest.endTime);

                    JSONArray countArray = new JSONArray();
                    for (CommonHourData commonHourData : dayDurationDataList) {
                        float sum = Utils.setFloatScale(commonHourData.sum, 0);
                        timeTotal += sum;
                        countArray.add(getHourItemData(commonHourData));
                    }
                    dataObj.put("duration", countArray);

                    break;
                case "count":
                    //次数总和
                    List<CommonHourData> dayCountDataList = HealthDataBase.getInstance().getCommonHourDao().loadData(trendRequest.devId, healthTypeUse, healCode, trendRequest.startTime, trendRequest.endTime);

                    JSONArray countArray1 = new JSONArray();
                    for (CommonHourData commonHourData : dayCountDataList) {
                        float sum = Utils.setFloatScale(commonHourData.sum, 0);
                        countSum += sum;
                        countArray1.add(getHourItemData(commonHourData));
                    }
                    dataObj.put("count", countArray1);

                    break;
                case "calorie":
                    //热量总和
                    List<CommonHourData> dayCalorieDataList = HealthDataBase.getInstance().getCommonHourDao().loadData(trendRequest.devId, healthTypeUse, healCode, trendRequest.startTime, trendRequest.endTime);

                    JSONArray countArray2 = new JSONArray();
                    for (CommonHourData commonHourData : dayCalorieDataList) {
                        float sum = Utils.setFloatScale(commonHourData.sum, 0);
                        caloriesSum += sum;
                        countArray2.add(getHourItemData(commonHourData));
                    }
                    dataObj.put("calorie", countArray2);
                    break;
            }
        }

        JSONObject resultObject = new JSONObject();
        resultObject.put("data", dataObj);

        resultObject.put(COUNT_TOTAL, countSum);
        resultObject.put(TIME_TOTAL, timeTotal);
        resultObject.put(CALORIE_TOTAL, caloriesSum);

        return JSON.toJSONString(resultObject);

    }

}
