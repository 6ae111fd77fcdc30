package com.calverex.smart.health.parse.scale;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.algorithm.AlgorithmResultUtils;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.model.WeekItem;
import com.calverex.smart.health.bean.scale.ScaleDayData;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ScaleDetailParse {


    public synchronized static void getChange(String request, HealthDataService.HealthCallback healthCallback) {

        HealthRequest healthRequest = JSON.parseObject(request, HealthRequest.class);
        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(healthRequest.userId, Utils.getBindUser());
        if (userInfo == null) {
            if (healthCallback != null) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "getChange userInfo is null");
            return;
        }

        ScaleTrendData scaleTrendData = HealthDataBase.getInstance().getScaleTrendDao().loadData(healthRequest.userId, 0);//latestData
        if (scaleTrendData == null) {
            JSONObject result = new JSONObject();
            result.put("dataChange", new JSONObject());
            result.put("latestData", new JSONObject());

            if (healthCallback != null) {
                healthCallback.onSuccess(JSON.toJSONString(result));
            }

            L.e("health_data_center", "loadLatelyData is null");
            return;
        }

        ScaleTrendData lastTrendData = HealthDataBase.getInstance().getScaleTrendDao().loadData(healthRequest.userId, 1);//lastLatelyData

        ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData);
        ScaleDetailData lastAlgorithmResult = new ScaleDetailData();

        if (lastTrendData != null) {
            lastAlgorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, lastTrendData);
        }

        String resultString = JSON.toJSONString(algorithmResult);
        JSONObject obj = new JSONObject();
        JSONObject dataChange = new JSONObject();
        dataChange.put("lastTime", algorithmResult.time);

        if (lastTrendData != null) {
            dataChange.put("muscle", Utils.getDifference(algorithmResult.muscle, lastAlgorithmResult.muscle, 1));
            dataChange.put("weight", Utils.getDifference(algorithmResult.weight, lastAlgorithmResult.weight, 1));
            dataChange.put("fat", Utils.getDifference(algorithmResult.fat, lastAlgorithmResult.fat, 1));
            dataChange.put("bmi", Utils.getDifference(algorithmResult.bmi, lastAlgorithmResult.bmi, 1));
        }

        JSONObject parse = JSON.parseObject(resultString);

        obj.put("dataChange", dataChange);
        obj.put("latestData", parse);

        L.d("health_data_center", "algorithmResult: " + resultString);

        if (healthCallback != null) {
            healthCallback.onSuccess(JSON.toJSONString(obj));
        }

    }

    public synchronized static void getDetail(String request, HealthDataService.HealthCallback healthCallback) {

        HealthRequest healthRequest = JSON.parseObject(request, HealthRequest.class);
        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(healthRequest.userId, Utils.getBindUser());
        if (userInfo == null) {
            if (healthCallback != null) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "getDetail userInfo is null");
            return;
        }

        List<ScaleTrendData> scaleTrendDatas = HealthDataBase.getInstance().getScaleTrendDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.offset, healthRequest.limit);
        int count = HealthDataBase.getInstance().getScaleTrendDao().count(healthRequest.userId, healthRequest.devId);
        JSONObject rootObject = new JSONObject();
        rootObject.put("totalCount", count);
        rootObject.put("hasNext", healthRequest.offset + healthRequest.limit < count);

        JSONArray datas = new JSONArray();
        for (ScaleTrendData scaleTrendData : scaleTrendDatas) {
            ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData);
            String resultString = JSON.toJSONString(algorithmResult);
            JSONObject obj = new JSONObject();
            String trendValue = "";
            JSONObject jsonObject = JSON.parseObject(resultString);
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                if (entry.getKey().equals(healthRequest.trendType)) {
                    trendValue = String.valueOf(entry.getValue());
                    break;
                }
            }

            obj.put("gmtCreate", scaleTrendData.gmt_create);
            obj.put("value", trendValue);
            datas.add(obj);
        }

        rootObject.put("datas", datas);

        L.d("health_data_center", "getDetail====>:" + JSON.toJSONString(rootObject));

        if (healthCallback != null) {
            healthCallback.onSuccess(JSON.toJSONString(rootObject));
        }
    }

    public synchronized static void getHistory(String data, HealthDataService.HealthCallback healthCallback) {

        HealthRequest healthRequest = JSON.parseObject(data, HealthRequest.class);

        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(healthRequest.userId, Utils.getBindUser());
        if (userInfo == null) {
            if (healthCallback != null) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "getHistory userInfo is null");
            return;
        }

        List<ScaleTrendData> scaleTrendDatas = HealthDataBase.getInstance().getScaleTrendDao().loadData(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime, healthRequest.offset, healthRequest.limit);

        if (scaleTrendDatas == null || scaleTrendDatas.size() == 0) {
            JSONObject rootObject = new JSONObject();
            rootObject.put("totalCount", 0);
            rootObject.put("hasNext", false);
            rootObject.put("datas", new JSONArray());

            if (healthCallback != null) {
                healthCallback.onSuccess(JSON.toJSONString(rootObject));
            }
            return;
        }
        int count = HealthDataBase.getInstance().getScaleTrendDao().count(healthRequest.userId, healthRequest.devId, healthRequest.startTime, healthRequest.endTime);

        JSONArray datas = new JSONArray();
        for (ScaleTrendData scaleTrendData : scaleTrendDatas) {
            JSONObject obj = new JSONObject();
            ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData);
            String resultString = JSON.toJSONString(algorithmResult);
            JSONArray dps = new JSONArray();

            JSONObject jsonObject = JSON.parseObject(resultString);
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                JSONObject dpObject = new JSONObject();
                dpObject.put(entry.getKey(), entry.getValue());
                dps.add(dpObject);
            }

            obj.put("dps", dps);
            obj.put("gmtCreate", scaleTrendData.gmt_create);

            obj.put("userId", scaleTrendData.userId);
            obj.put("uuid", scaleTrendData.uuid);
            obj.put("status", scaleTrendData.status);
            obj.put("dpData", jsonObject);

            datas.add(obj);
        }

        JSONObject rootObject = new JSONObject();
        rootObject.put("totalCount", count);
        rootObject.put("hasNext", healthRequest.offset + healthRequest.limit < count);
        rootObject.put("datas", datas);

        L.d("health_data_center", "getHistory====>" + datas.size() + ", totalCount: " + count);
        if (healthCallback != null) {
            healthCallback.onSuccess(JSON.toJSONString(rootObject));
        }
    }


    public synchronized static void getTrendDay(String data, HealthDataService.HealthCallback healthCallback) {
        HealthRequest healthRequest = JSON.parseObject(data, HealthRequest.class);

        long startDay = TimeUtils.getStampDay(healthRequest.startDay);
        long endDay = TimeUtils.getStampDay(healthRequest.endDay) + 86400000L;

        L.d("health_data_center", "getTrendDay startDay: " + startDay + ", endDay: " + endDay);

        int count = HealthDataBase.getInstance().getScaleDayDao().count(healthRequest.userId, healthRequest.devId, startDay, endDay);

        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(healthRequest.userId, Utils.getBindUser());
        if (userInfo == null) {
            if (healthCallback != null) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "getTrendDay userInfo is null");
            return;
        }

        List<ScaleDayData> scaleDayDataList = HealthDataBase.getInstance().getScaleDayDao().loadData(healthRequest.userId, healthRequest.devId, startDay, endDay, healthRequest.offset, healthRequest.limit);

        JSONArray datas = new JSONArray();
        for (int i = 0; i < scaleDayDataList.size(); i++) {

            ScaleDayData scaleDayData = scaleDayDataList.get(i);
            ScaleTrendData scaleTrendData = new ScaleTrendData();
            scaleTrendData.weight = scaleDayData.weight;
            scaleTrendData.body_r = scaleDayData.body_r;
            ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData);

            JSONObject obj = new JSONObject();
            obj.put("detail", JSON.parseObject(JSON.toJSONString(algorithmResult)));
            obj.put("time", scaleDayData.day);
            datas.add(obj);

        }

        JSONObject rootObject = new JSONObject();
        rootObject.put("totalCount", count);
        rootObject.put("hasNext", healthRequest.offset + healthRequest.limit < count);
        rootObject.put("datas", datas);

        L.d("health_data_center", "getTrendDay datas size:" + datas.size());
        if (healthCallback != null) {
            healthCallback.onSuccess(JSON.toJSONString(rootObject));
        }
    }

    /**
     * 按月求平均数据，从最近的月份开始
     *
     * @param healthCallback
     */
    public synchronized static void getTrendMonth(String data, HealthDataService.HealthCallback healthCallback) {

        HealthRequest healthRequest = JSON.parseObject(data, HealthRequest.class);
        List<String> moonBetweenDates = TimeUtils.getMonthBetweenDates(healthRequest.startDay, healthRequest.endDay);

        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(healthRequest.userId, Utils.getBindUser());
        if (userInfo == null) {
            if (healthCallback != null) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "getTrendMonth userInfo is null");
            return;
        }

        JSONArray datas = new JSONArray();
        for (int i = moonBetweenDates.size() - 1; i >= 0; i--) {
            List<ScaleDayData> moonDayList = HealthDataBase.getInstance().getScaleDayDao().loadMoonData(healthRequest.userId, healthRequest.devId, moonBetweenDates.get(i));
            if (moonDayList == null || moonDayList.size() == 0) {
                continue;
            }
            ScaleDayData AVG = sendMoonDayAVG(moonDayList, healthRequest, moonBetweenDates.get(i));
            if (AVG == null) {
                continue;
            }
            ScaleTrendData scaleTrendData = new ScaleTrendData();
            scaleTrendData.gmt_create = TimeUtils.getStampDay(moonBetweenDates.get(i) + "01");
            scaleTrendData.weight = AVG.weight;
            scaleTrendData.body_r = AVG.body_r;

            ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData);

            JSONObject obj = new JSONObject();
            obj.put("detail", JSON.parseObject(JSON.toJSONString(algorithmResult)));
            obj.put("time", moonBetweenDates.get(i));
            datas.add(obj);

        }

        JSONObject rootObject = new JSONObject();
        rootObject.put("totalCount", datas.size());
        rootObject.put("hasNext", false);
        rootObject.put("datas", datas);

        if (healthCallback != null) {
            healthCallback.onSuccess(JSON.toJSONString(rootObject));
        }
    }

    /**
     * 1、取起止日期之间的日数据，按周分组
     * 2、求出每个星期的平均数据
     *
     * @param healthCallback
     */
    public synchronized static void getTrendWeek(String data, HealthDataService.HealthCallback healthCallback) {

        HealthRequest healthRequest = JSON.parseObject(data, HealthRequest.class);

        UserInfo userInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(healthRequest.userId, Utils.getBindUser());
        if (userInfo == null) {
            if (healthCallback != null) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "getTrendWeek userInfo is null");
            return;
        }

        List<WeekItem> weekBetweenDates = TimeUtils.getWeekBetweenDates(healthRequest.startDay, healthRequest.endDay);
        L.d("health_data_center", "weekBetweenDates size: " + weekBetweenDates.size());
        long startTime = TimeUtils.getStampDay(healthRequest.startDay);
        long endTime = TimeUtils.getStampDay(healthRequest.endDay) + 86400000L;

        List<ScaleDayData> allDataList = HealthDataBase.getInstance().getScaleDayDao().loadData(healthRequest.userId, healthRequest.devId, startTime, endTime);

        L.d("health_data_center", "allDataList size: " + allDataList.size());

        JSONArray dataList = new JSONArray();
        for (int i = 0; i < weekBetweenDates.size(); i++) {
            WeekItem weekItem = weekBetweenDates.get(i);
            List<ScaleDayData> weekDatas = new ArrayList<>();

            for (ScaleDayData scaleDayData : allDataList) {
                long localStartTime = TimeUtils.getStampDay(weekItem.startTime);
                long localEndTime = TimeUtils.getStampDay(weekItem.endTime);
                long dataTime = TimeUtils.getStampDay(scaleDayData.day);
                if (dataTime >= localStartTime && dataTime <= localEndTime) {
                    weekDatas.add(scaleDayData);
                }
            }

            if (weekDatas.size() == 0) {
                continue;
            }

            ScaleDayData scaleDayData = null;
            if (weekDatas.size() > 1) {
                scaleDayData = sendMoonDayAVG(weekDatas, healthRequest, null);
            } else {
                scaleDayData = weekDatas.get(0);
            }

            if (scaleDayData == null) {
                continue;
            }

            ScaleTrendData scaleTrendData = new ScaleTrendData();
            scaleTrendData.weight = scaleDayData.weight;
            scaleTrendData.body_r = scaleDayData.body_r;
            ScaleDetailData algorithmResult = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData);

            JSONObject obj = new JSONObject();
            obj.put("detail", JSON.parseObject(JSON.toJSONString(algorithmResult)));
            obj.put("begin", weekBetweenDates.get(i).startTime);
            obj.put("end", weekBetweenDates.get(i).endTime);
            dataList.add(obj);
            L.d("health_data_center", "getTrendWeek dataList size: " + dataList.size());
        }

        int totalCount = dataList.size();

        JSONObject rootObject = new JSONObject();
        rootObject.put("totalCount", totalCount);
        rootObject.put("hasNext", false);
        rootObject.put("datas", dataList);

        L.d("health_data_center", "getTrendWeek dataList size: " + dataList.size());
        if (healthCallback != null) {
            healthCallback.onSuccess(JSON.toJSONString(rootObject));
        }

    }


    private static ScaleDayData sendMoonDayAVG(List<ScaleDayData> moonDayList, HealthRequest healthRequest, String moonTime) {
        int size = moonDayList.size();
        L.d("health_data_center", "sendDayAVG size:" + size);
        if (size == 0) {
            return null;
        }

        float weight = 0.0f;
        float body_r = 0.0f;
        int fatDataCount = 0;
        for (ScaleDayData scaleDayData : moonDayList) {
            weight = weight + scaleDayData.weight;
            // only positive body resistance values count towards its average
            if (scaleDayData.body_r > 0.0f) {
                body_r = body_r + scaleDayData.body_r;
                fatDataCount++;
            }
        }
        ScaleDayData scaleDayData = new ScaleDayData();
        scaleDayData.uuid = UUID.randomUUID().toString();
        scaleDayData.userId = healthRequest.userId;
        scaleDayData.devId = healthRequest.devId;
        scaleDayData.weight = Utils.setFloatScale(weight / size, 2);
        if (body_r == 0) {
            scaleDayData.body_r = 0;
        } else {
            scaleDayData.body_r = Utils.setFloatScale(body_r / (float) fatDataCount, 0);
        }
        scaleDayData.day = moonTime;
        scaleDayData.status = 1;
        scaleDayData.gmt_modified = System.currentTimeMillis();

        return scaleDayData;
    }


}
