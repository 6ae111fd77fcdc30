/*
 * Serves requests for generic health records and their day and hour summaries. Each method takes a
 * JSON parameter string and answers through the optional callback with a string. Query methods
 * either read raw rows from the common table and group them, by type and time or by time across
 * codes, or pass the parsed request to CommonResponse according to its granularity. Deleting raw
 * rows is followed by recalculate. It either drops the matching day and hour summary rows or
 * rebuilds their max, min, sum, average, count and latest value from the rows that remain. All
 * storage goes through the HealthDataBase singleton's DAOs.
 */
package com.calverex.smart.health.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.parse.common.CommonResponse;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonReportParse {
    /**
     * Granularity values accepted in requests. Matching is exact and case-sensitive, and any other
     * value falls through the switches below without a match.
     */
    private static final String GRANULARITY_DAYS = "day";
    private static final String GRANULARITY_HOUR = "hour";
    private static final String GRANULARITY_MONTH = "month";

    /**
     * Expects recordId as a comma-separated list of uuids. An id with no stored row is skipped
     * when collecting the records to recalculate.
     */
    public static void delete(String params, HealthDataService.HealthCallback healthCallback) {
        TrendRequest response = JSON.parseObject(params, TrendRequest.class);
        String[] uuidList = response.recordId.split(",");
        List<CommonData> commonDataList = new ArrayList<>();
        // The records are loaded before the delete because their devId, type, code, day and hour
        // are needed afterwards to find the summaries to rebuild. Once deleted, they can no longer
        // be looked up by uuid.
        for (String s : uuidList) {
            CommonData record = HealthDataBase.getInstance().getCommonDao().loadUUidData(s);
            if (null != record)
                commonDataList.add(record);
        }
        //删除这些uuid数据
        HealthDataBase.getInstance().getCommonDao().deleteUUid(uuidList);
        // Success is reported before the summaries are rebuilt, and the callback hears nothing
        // about the recalculation that follows.
        if (null != healthCallback)
            healthCallback.onSuccess("true");
        //删除完成 需要重新计算
        for (CommonData commonData : commonDataList) {
            //根据deviceId healthType healthCode day/hour 查询到对应的所有数据 再做一次计算
            recalculate(commonData);
        }
        commonDataList.clear();
    }

    /*==========================获取 查询到 healthType 具体健康类型 有数据的日期列表 返回值 时间戳字符串===================*/
    public static void getDataDayHas(String params, HealthDataService.HealthCallback healthCallback) {
        TrendRequest trendRequest;
        List<String> list;
        trendRequest = JSON.parseObject(params, TrendRequest.class);
        L.i("health_data_center", "endTime: " + TimeUtils.getDateHour(trendRequest.endTime) + ", start: " + TimeUtils.getDateHour(trendRequest.startTime));
        list = new ArrayList<>();
        // Sleep records come from their own table. Their timestamps are turned into day strings,
        // and repeats are dropped with a contains check, which keeps the DAO's order rather than
        // sorting. Example: two stamps that fall on the same day give one entry.
        if (!TextUtils.isEmpty(trendRequest.healthType) && trendRequest.healthType.equals("sleep_record")) {
            List<Long> longList = HealthDataBase.getInstance().getSleepDao().loadTimeList(trendRequest.devId, trendRequest.startTime, trendRequest.endTime);
            for (Long aLong : longList) {
                if (null == aLong)
                    continue;
                String s1 = TimeUtils.getDateDay(aLong);
                if (!list.contains(s1))
                    list.add(s1);
            }
        } else if (!TextUtils.isEmpty(trendRequest.healthType)) {
            // Days come from the day-summary table. removeDuplicate collapses repeated day
            // strings, for example several codes on one day, and sorts them ascending.
            list = HealthDataBase.getInstance().getCommonDayDao().loadDayData(trendRequest.devId, trendRequest.healthType, trendRequest.startTime, trendRequest.endTime);
            removeDuplicate(list);
        } else {
            // Without a type, summaries of every type count, so a day with data of any kind is
            // listed once.
            list = HealthDataBase.getInstance().getCommonDayDao().loadDayData(trendRequest.devId, trendRequest.startTime, trendRequest.endTime);
            removeDuplicate(list);
        }
        L.i("health_data_center", "getDataDayHas: " + JSON.toJSONString(list));
        // Each day string is mapped back to a timestamp with TimeUtils.getStampDay. The callback
        // therefore receives a JSON array of numbers in the same order as the strings.
        List<Long> longList = new ArrayList<>();
        for (String s : list) {
            Long aLong = TimeUtils.getStampDay(s);
            longList.add(aLong);
        }
        if (null != healthCallback)
            healthCallback.onSuccess(JSON.toJSONString(longList));
    }

    /*==========================根据开始 结束时间戳 查询到的所有数据 (非汇总类型)===================*/
    public static void getDataQuery(String params, HealthDataService.HealthCallback healthCallback) {
        TrendRequest trendRequest;
        List<CommonData> commonData;
        trendRequest = JSON.parseObject(params, TrendRequest.class);
        L.i("health_data_center", "endTime: " + TimeUtils.getDateHour(trendRequest.endTime) + ", start: " + TimeUtils.getDateHour(trendRequest.startTime));
        // An empty healthTypeList means all types in the time range. Otherwise it is split on
        // commas and passed as a type filter.
        if (TextUtils.isEmpty(trendRequest.healthTypeList))
            commonData = HealthDataBase.getInstance().getCommonDao().loadData(trendRequest.devId, trendRequest.startTime,
                    trendRequest.endTime);
        else {
            String[] typeList = trendRequest.healthTypeList.split(",");
            commonData = HealthDataBase.getInstance().getCommonDao().loadData(trendRequest.devId, typeList, trendRequest.startTime, trendRequest.endTime);
        }
        JSONArray finalList = new JSONArray();
        // Rows are grouped by the pair healthType and gmt_create, using a linear search over the
        // groups built so far, so cost grows with rows times groups. Example: rows (A, t1), (A,
        // t1), (B, t1) give two groups, and the A group holds two detail entries.
        for (CommonData commonDatum : commonData) {
            boolean isExit = false;
            for (int i = 0; i < finalList.size(); i++) {
                JSONObject data = finalList.getJSONObject(i);
                if (data.getString("healthType").equals(commonDatum.healthType) && data.getLongValue("time") == commonDatum.gmt_create) {
                    JSONArray datas = data.getJSONArray("healthDetailVOList");
                    JSONObject obj = new JSONObject();
                    obj.put("uuid", commonDatum.uuid);
                    obj.put("healthValue", commonDatum.healthValue);
                    obj.put("healthType", commonDatum.healthType);
                    obj.put("healthCode", commonDatum.healthCode);
                    obj.put("time", commonDatum.gmt_create);
                    datas.add(obj);
                    isExit = true;
                    break;
                }
            }
            // No group matched, so a new one is started with this row as its first detail. Groups
            // appear in the order their first row was read.
            if (!isExit) {
                JSONObject data = new JSONObject();
                JSONArray datas = new JSONArray();
                data.put("healthType", commonDatum.healthType);
                data.put("time", commonDatum.gmt_create);
                JSONObject obj = new JSONObject();
                obj.put("uuid", commonDatum.uuid);
                obj.put("healthValue", commonDatum.healthValue);
                obj.put("healthType", commonDatum.healthType);
                obj.put("healthCode", commonDatum.healthCode);
                obj.put("time", commonDatum.gmt_create);
                datas.add(obj);
                data.put("healthDetailVOList", datas);
                finalList.add(data);
            }
        }
        L.d("health_data_center", "getDataQuery: " + JSON.toJSONString(finalList));
        if (null != healthCallback)
            healthCallback.onSuccess(JSON.toJSONString(finalList));
    }

    public static void getCountList(String params, HealthDataService.HealthCallback healthCallback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        // When both fields are missing, the request is taken to be wrapped. The real request is
        // the string under the top-level key params, and it is parsed again.
        if (null == trendRequest.granularity && null == trendRequest.healthType) {
            JSONObject jsonObject = JSON.parseObject(params);
            trendRequest = JSON.parseObject(jsonObject.getString("params"), TrendRequest.class);
        }
        // Starts as an empty JSON array string. This is also the answer when granularity holds a
        // value other than hour, day or month.
        String resultList = JSON.toJSONString(new JSONArray());
        if (!TextUtils.isEmpty(trendRequest.granularity)) {
            switch (trendRequest.granularity) {
                case GRANULARITY_HOUR:
                    resultList = CommonResponse.getHourDataList(trendRequest);
                    break;
                // Day and month both use the day list here; only getCountReport separates them.
                case GRANULARITY_DAYS:
                case GRANULARITY_MONTH:
                    resultList = CommonResponse.getDayDataList(trendRequest);
                    break;
            }
        } else {
            // Without a granularity, the request is answered with the day report rather than a
            // list.
            resultList = CommonResponse.getDayReport(trendRequest);
        }
        if (null != healthCallback) {
            healthCallback.onSuccess(resultList);
        }
    }

    public static void getCountReport(String paramsString, HealthDataService.HealthCallback healthCallback) {
        TrendRequest params = JSON.parseObject(paramsString, TrendRequest.class);
        // Same unwrapping of a nested params string as in getCountList.
        if (null == params.granularity && null == params.healthType) {
            JSONObject jsonObject = JSON.parseObject(paramsString);
            params = JSON.parseObject(jsonObject.getString("params"), TrendRequest.class);
        }
        // An unrecognised granularity leaves this empty array string as the reply. An empty
        // granularity falls back to the day report.
        String reportList = JSON.toJSONString(new JSONArray());
        if (!TextUtils.isEmpty(params.granularity)) {
            switch (params.granularity) {
                case GRANULARITY_HOUR:
                    reportList = CommonResponse.getHourReport(params);
                    break;
                case GRANULARITY_DAYS:
                    reportList = CommonResponse.getDayReport(params);
                    break;
                case GRANULARITY_MONTH:
                    reportList = CommonResponse.getMonthReport(params);
                    break;
            }
        } else {
            reportList = CommonResponse.getDayReport(params);
        }
        if (null != healthCallback)
            healthCallback.onSuccess(reportList);
    }

    /**
     * Builds table rows for the given codes of one type. healthCode is split on commas, offset and
     * limit page the query, and rows with the same gmt_create are merged into one object keyed by
     * code.
     */
    public static void getDetailList(String params, HealthDataService.HealthCallback healthCallback) {
        //根据devId healthType healthCode offset limit 查询 日期,不同healthCode组合一行
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        String[] codeList = request.healthCode.split(",");
        List<CommonData> dataList = HealthDataBase.getInstance().getCommonDao().loadListData(request.devId, request.healthType, codeList, request.offset, request.limit);
        //表格数据
        JSONArray array = new JSONArray();
        // Example: rows (a, "1", t1), (b, "2", t1), (a, "3", t2) give [{a:"1", b:"2",
        // gmt_create:t1}, {a:"3", gmt_create:t2}]. If one code occurs twice at the same time, the
        // later value overwrites the earlier.
        for (CommonData commonData : dataList) {
            boolean isExit = false;
            //遍历list 查出同一时间的healthCode
            for (int i = 0; i < array.size(); i++) {
                JSONObject date = array.getJSONObject(i);
                long gmt = date.getLongValue("gmt_create");
                if (commonData.gmt_create == gmt) {
                    isExit = true;
                    date.put(commonData.healthCode, commonData.healthValue);
                    break;
                }
            }
            //没有这个日期 添加
            if (!isExit) {
                JSONObject data = new JSONObject();
                data.put(commonData.healthCode, commonData.healthValue);
                data.put("gmt_create", commonData.gmt_create);
                array.add(data);
            }
        }
        if (null != healthCallback) {
            healthCallback.onSuccess(JSON.toJSONString(array));
        }
    }

    //同一个日期 相同类型的CommonData 发生变化后 重新计算汇总
    private static void recalculate(CommonData commonData) {
        // Day and hour lists are loaded independently. A delete can therefore empty the hour
        // summary while the day still has data, and each case is handled on its own.
        List<CommonData> dayData = HealthDataBase.getInstance().getCommonDao().loadDayData(commonData.devId, commonData.healthType, commonData.healthCode, commonData.day);
        List<CommonData> hourData = HealthDataBase.getInstance().getCommonDao().loadHourData(commonData.devId, commonData.healthType, commonData.healthCode, commonData.hour);
        // An empty remaining list means the summary row is deleted. The recalculate calls below
        // only run when records remain.
        if (dayData.size() == 0) {
            //一天内的所有数据被删除后 删除汇总类型
            HealthDataBase.getInstance().getCommonDayDao().deleteDay(commonData.devId, commonData.healthType, commonData.healthCode, commonData.day);
        }
        if (hourData.size() == 0) {
            //当前hour内已无数据 此处也需要删除
            HealthDataBase.getInstance().getCommonHourDao().deleteDay(commonData.devId, commonData.healthType, commonData.healthCode, commonData.hour);
        }

        if (dayData.size() != 0)
            recalculateDay(commonData, dayData);
        if (hourData.size() != 0)
            recalculateHour(commonData, hourData);
    }

    /**
     * Rebuilds one day-summary row from a non-empty list of raw rows. recalculate only calls it
     * when the list has entries, which keeps the average from dividing by zero. The row is loaded
     * and updated in place, so it must already exist. Every healthValue must parse as a float, or
     * Float.parseFloat throws NumberFormatException.
     */
    public static void recalculateDay(CommonData commonData, List<CommonData> list) {
        float max = 0;
        float min = 0;
        float sum = 0;
        float rec = 0;
        long rectime = 0;
        CommonDayData day = HealthDataBase.getInstance().getCommonDayDao().loadData(commonData.devId, commonData.healthType, commonData.healthCode, commonData.day);
        day.gmt_modified = System.currentTimeMillis();
        for (CommonData data : list) {
            float number = Float.parseFloat(data.healthValue);
            sum += number;
            // rec tracks the value with the latest gmt_create. A rectime of 0 lets the first row
            // seed it, and the strict comparison keeps the earlier-listed row when two rows share
            // a time.
            if (rectime < data.gmt_create || rectime == 0) {
                rectime = data.gmt_create;
                rec = number;
            }
            // The first value seeds max and min, so a genuine 0 value is kept.
            if (max < number || data == list.get(0)) {
                max = number;
            }
            if (min > number || data == list.get(0)) {
                min = number;
            }
        }
        day.rec = rec;
        // Worked example: values "3", "5", "1" at times 10, 30, 20 give sum 9, max 5, min 1, rec 5
        // (time 30) and count 3. The average is 3.0 before it passes through Utils.setFloatScale
        // with scale 2.
        float avg = sum / list.size();
        day.avg = Utils.setFloatScale(avg, 2);
        day.max = max;
        day.min = min;
        day.sum = sum;
        day.count = list.size();
        HealthDataBase.getInstance().getCommonDayDao().update(day);
    }

    /**
     * Does the same summary rebuild as recalculateDay, but writes to the hour table.
     */
    public static void recalculateHour(CommonData commonData, List<CommonData> list) {
        float max = 0;
        float min = 0;
        float sum = 0;
        float rec = 0;
        long rectime = 0;
        CommonHourData result = HealthDataBase.getInstance().getCommonHourDao().loadData(commonData.devId, commonData.healthType, commonData.healthCode, commonData.hour);
        result.gmt_modified = System.currentTimeMillis();
        // Here too the first element, compared by identity, seeds max and min, so a list of only
        // negative or zero values is still summarised correctly.
        for (CommonData oldVal : list) {
            float val = Float.parseFloat(oldVal.healthValue);
            sum += val;
            if (rectime < oldVal.gmt_create || rectime == 0) {
                rectime = oldVal.gmt_create;
                rec = val;
            }
            if (max < val || oldVal == list.get(0)) {
                max = val;
            }
            if (min > val || oldVal == list.get(0)) {
                min = val;
            }
        }
        result.rec = rec;
        // The same non-empty requirement as in the day version keeps this division defined.
        float avg = sum / list.size();

        result.avg = Utils.setFloatScale(avg, 2);
        result.max = max;
        result.min = min;
        result.sum = sum;
        result.count = list.size();
        HealthDataBase.getInstance().getCommonHourDao().update(result);
    }

    /**
     * Changes the caller's list in place, so the list must be mutable. The HashSet drops repeats
     * but loses order, and the sort restores ascending natural string order.
     */
    private static void removeDuplicate(List<String> list) {
        Set<String> set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
        //排序
        Collections.sort((list), (o1, o2) -> o1.compareTo(o2));
    }

}
