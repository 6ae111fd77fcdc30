/*
 * Routes device data-point maps into the health database. resolve sends sleep and exercise records
 * to their own stores; otherwise it walks each config. Simple configs match data points to health
 * codes through their mappings and statistics, and algorithm configs with a jump_rope_ code go to
 * StoreRope. Matched values are divided by the data point's decimal scale. saveStoreDataCount then
 * writes a raw CommonData row and folds the value into per-hour and per-day aggregate rows.
 * resolveBigData parses batches of data points on an IO thread and feeds each batch through
 * resolve with its own timestamp.
 */
package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.ConfigDetailVO;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.atop.bean.SmartHealthSimpleVO;
import com.calverex.smart.health.atop.bean.StatisticsDimensionVO;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.utils.BigDataUtils;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 数据解析
 */
public class StoreCommon {

    /**
     * Only one branch runs per call. A sleep_report key wins over exercise_record_raw, and the
     * configs are applied only when neither key is present. For simple configs every map entry is
     * tried against every config, so one entry can be stored under several configs. A calType
     * outside the three cases is ignored, and other does nothing. The try wraps the whole loop, so
     * an exception from one config skips the remaining configs for this map and is only logged.
     */
    public static void resolve(String devId, Map<String, Object> map, LocalConfigBean localConfigBean, long time) {
        // The loop below needs the config list, so the call is dropped with a warning when it is
        // null.
        if (localConfigBean == null || localConfigBean.getConfig() == null) {
            L.w("health_data_center", "LocalConfigBean is null");
            return;
        }
        L.i("health_data_center", "resolve:" + JSON.toJSONString(map));
        try {
            if (map.containsKey("sleep_report")) {
                StoreSleep.resolve(devId, map.get("sleep_report"));
            } else if (map.containsKey("exercise_record_raw")) {
                StoreSportRecord.resolve(devId, map.get("exercise_record_raw"));
            } else {
                for (ConfigDetailVO config : localConfigBean.getConfig()) {
                    switch (config.calType) {
                        case "simple":
                            Iterator<Map.Entry<String, Object>> iterator1 = map.entrySet().iterator();
                            while (iterator1.hasNext()) {
                                Map.Entry<String, Object> entry = iterator1.next();
                                sendSimple(devId, config, entry, time);
                            }

                            break;
                        case "algorithm":
                            sendAlgorithm(devId, config, map, time);
                            break;
                        case "other":

                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("health_data_center", e.getMessage());
        }
    }

    /**
     * Returns as soon as the work is scheduled on ThreadEnv.io(), so the data is not yet stored
     * when this returns. The config list itself is checked later, inside resolve, once per batch.
     */
    public static void resolveBigData(String devId, List<ChannelDataDps> channelDataDpsList, LocalConfigBean localConfigBean) {
        if (localConfigBean == null) {
            L.w("health_data_center", "LocalConfigBean is null");
            return;
        }
        L.d("health_data_center", "resolveBigData: " + JSON.toJSONString(channelDataDpsList));
        ThreadEnv.io().execute(() -> {
            for (ChannelDataDps dataDps : channelDataDpsList) {
                String dpsTime = dataDps.getDpsTime();
                // dpsTime must be a decimal number or parseLong throws inside the background task.
                // A 10-digit value is taken as seconds and scaled to milliseconds, e.g. 1234567890
                // becomes 1234567890000. Any other length is used as milliseconds.
                long time = Long.parseLong(dpsTime);
                if (dpsTime.length() == 10) {
                    time = time * 1000;
                }
                JSONObject jsonObject = JSON.parseObject(dataDps.getDps());
                HashMap<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    // Each key is converted by Utils.getDpToDpCode before config mappings try to
                    // match it. A null result is still used as the map key, which HashMap allows.
                    String dpCommon = Utils.getDpToDpCode(devId, entry.getKey());
                    String dpValue = String.valueOf(entry.getValue());
                    // Codes listed by BigDataUtils.getDpList hold raw payloads that dpRawToString
                    // turns into text before resolving. Other values keep their String.valueOf
                    // form.
                    if (dpCommon != null && BigDataUtils.getDpList().contains(dpCommon)) {
                        dpValue = BigDataUtils.dpRawToString(dpValue);
                        L.d("health_data_center", "dpValue: " + dpValue);
                    }
                    map.put(dpCommon, dpValue);
                }
                // Each batch is resolved separately with its own timestamp, so its values land in
                // the hour and day buckets of that time.
                resolve(devId, map, localConfigBean, time);
            }
        });
    }

    /**
     * 保存每日数据，并处理数据
     *
     * @param devId       设备ID
     * @param healthValue 健康值
     * @param healthCode  健康编码
     * @param healthType  健康类型
     * @param time        时间，精确到毫秒
     */
    private static void saveDayLatitude(String devId, String healthValue, String healthCode, String healthType, long time, int scale) {
        // Aggregates are keyed by device, health type, health code and the day string derived from
        // time. A missing row starts at zero with a fresh uuid, and a loaded row keeps its uuid.
        String date = TimeUtils.getDateDay(time);
        String userId = Utils.getBindUser();
        // The value must parse as a float. saveStoreDataCount filters only numeric zeros, so
        // non-numeric text makes this throw NumberFormatException.
        float value = Float.parseFloat(healthValue);
        CommonDayData dayData = HealthDataBase.getInstance().getCommonDayDao().loadData(devId, healthType, healthCode, date);
        if (dayData == null) {
            dayData = new CommonDayData();
            dayData.uuid = UUID.randomUUID().toString();
            dayData.userId = userId;
            dayData.healthCode = healthCode;
            dayData.healthType = healthType;
            dayData.gmt_create = time;
            dayData.gmt_modified = System.currentTimeMillis();
            dayData.devId = devId;
            dayData.day = date;
            dayData.count = 0;
            dayData.sum = 0;
            dayData.max = 0;
            dayData.min = 0;
            dayData.avg = 0;
            dayData.rec = 0;
        } else {
            dayData.gmt_create = time;
            dayData.gmt_modified = System.currentTimeMillis();
        }
        dayData.scale = scale;
        // These are running totals: with a stored sum of 150 over 2 values, a new 60 gives sum
        // 210, count 3 and avg 70.
        dayData.sum += value;
        dayData.count++;
        dayData.avg = dayData.sum / dayData.count;
        // A max or min of 0 counts as unset, so the first value of a bucket replaces both. rec
        // holds the latest value.
        if (dayData.max < value || dayData.max == 0) {
            dayData.max = value;
        }
        if (dayData.min > value || dayData.min == 0) {
            dayData.min = value;
        }
        dayData.rec = value;
        HealthDataBase.getInstance().getCommonDayDao().insert(dayData);
        L.d("health_data_center", "sendDayLatitude:" + JSON.toJSONString(dayData));
    }

    /**
     * 保存小时数据，并处理数据
     *
     * @param devId       设备ID
     * @param healthValue 健康值
     * @param healthCode  健康编码
     * @param healthType  健康类型
     * @param time        时间，精确到毫秒
     */
    private static void saveHourLatitude(String devId, String healthValue, String healthCode, String healthType, long time, int scale) {
        // Uses the same bucket logic as saveDayLatitude, keyed by the hour string from
        // TimeUtils.getDateHour instead of the day.
        String date = TimeUtils.getDateHour(time);
        String userId = Utils.getBindUser();
        float value = Float.parseFloat(healthValue);
        CommonHourData hourData = HealthDataBase.getInstance().getCommonHourDao().loadData(devId, healthType, healthCode, date);
        if (hourData == null) {
            hourData = new CommonHourData();
            hourData.uuid = UUID.randomUUID().toString();
            hourData.userId = userId;
            hourData.healthCode = healthCode;
            hourData.healthType = healthType;
            hourData.gmt_create = time;
            hourData.gmt_modified = System.currentTimeMillis();
            hourData.devId = devId;
            hourData.hour = date;
            hourData.count = 0;
            hourData.sum = 0;
            hourData.max = 0;
            hourData.min = 0;
            hourData.avg = 0;
            hourData.rec = 0;
        } else {
            hourData.gmt_create = time;
            hourData.gmt_modified = System.currentTimeMillis();
        }
        hourData.rec = value;
        hourData.scale = scale;
        hourData.sum += value;
        hourData.count++;
        hourData.avg = hourData.sum / hourData.count;
        if (hourData.max < value || hourData.max == 0) {
            hourData.max = value;
        }
        if (hourData.min > value || hourData.min == 0) {
            hourData.min = value;
        }
        HealthDataBase.getInstance().getCommonHourDao().insert(hourData);
        L.d("health_data_center", "sendHourLatitude:" + JSON.toJSONString(hourData));
    }

    /**
     * 将原始数据存入数据库
     *
     * @param devId       设备ID
     * @param healthValue 健康值
     * @param healthCode  健康编码
     * @param healthType  健康类型
     */
    public static void saveStoreData(String devId, String healthValue, String healthCode, String healthType, long time, int scale) {
        // Each call creates a new row with a new random uuid. The day and hour strings are stored
        // with it so raw rows can be grouped by the same buckets as the aggregate tables.
        CommonData commonData = new CommonData();
        commonData.devId = devId;
        commonData.gmt_create = time;
        commonData.uuid = UUID.randomUUID().toString();
        commonData.healthValue = healthValue;
        commonData.healthCode = healthCode;
        commonData.healthType = healthType;
        commonData.gmt_modified = System.currentTimeMillis();
        commonData.scale = scale;
        commonData.day = TimeUtils.getDateDay(time);
        commonData.hour = TimeUtils.getDateHour(time);
        HealthDataBase.getInstance().getCommonDao().insert(commonData);
    }

    /**
     * 保存数据，并计算每日、每小时数据
     *
     * @param devId       设备ID
     * @param healthValue 健康值
     * @param healthCode  健康编码
     * @param healthType  健康类型
     */
    public static void saveStoreDataCount(String devId, String healthValue, String healthCode, String healthType, long time, int scale) {
        // Only numeric zeros are dropped; non-numeric text passes this check. The raw row is
        // written before the hour and day aggregates, which both parse the value as a float.
        boolean numeric = Utils.isNumeric(healthValue);
        L.i("health_data_center", "saveStoreData value isNumeric:" + numeric);
        if (numeric && Float.parseFloat(healthValue) == 0) {
            L.w("health_data_center", "saveStoreData value == 0");
            return;
        }
        saveStoreData(devId, healthValue, healthCode, healthType, time, scale);
        saveHourLatitude(devId, healthValue, healthCode, healthType, time, scale);
        saveDayLatitude(devId, healthValue, healthCode, healthType, time, scale);
    }

    private static void sendAlgorithm(String devId, ConfigDetailVO config, Map<String, Object> map, long time) {
        // Only algorithm codes starting with jump_rope_ are handled. Any other algorithm config
        // leaves the map unprocessed.
        if (config.algorithmCode.startsWith("jump_rope_")) {
            StoreRope.resolve(devId, map, config, time);
        }
    }

    /**
     * Mappings are matched on a dpCode equal to the entry key. The entry is stored once for every
     * statistics dimension whose healthCode equals the mapping's healthCode, so duplicate
     * dimensions store it twice. A config with no statistics stores nothing.
     */
    private static void sendSimple(String devId, ConfigDetailVO config, Map.Entry<String, Object> entry, long time) {
        List<SmartHealthSimpleVO> simpleVOList = config.mappings;
        if (simpleVOList == null || simpleVOList.size() <= 0) {
            return;
        }
        for (SmartHealthSimpleVO simple : config.mappings) {
            if (simple.dpCode.equals(entry.getKey())) {
                String healthCode = simple.healthCode;
                List<StatisticsDimensionVO> statisticsVOList = config.statistics;
                if (statisticsVOList == null || statisticsVOList.size() <= 0) {
                    continue;
                }
                for (StatisticsDimensionVO statisticsDimensionVO : config.statistics) {
                    if (statisticsDimensionVO.healthCode.equals(healthCode)) {
                        sendStoreHistory(devId, entry, healthCode, config.healthType, time);
                    } else {
                        L.w("health_data_center", "healthCode not the same");
                    }
                }
            }
        }
    }

    public static void sendStoreHistory(String devId, Map.Entry<String, Object> entry, String healthCode, String healthType, long time) {
        // A caller without a timestamp passes 0, and the data point's own time from
        // Utils.getDpTime is used instead.
        if (time == 0) {
            time = Utils.getDpTime(devId, entry.getKey());
        }
        L.d("health_data_center", "add healthCode: " + healthCode + ", value:" + entry.getValue() + ", time:" + time);
        String value = String.valueOf(entry.getValue());
        double scale = Math.pow(10, 0);
        // A positive scale divides the value by 10 to that power, e.g. 365 with scale 1 becomes
        // "36.5". A zero or negative scale keeps the value as received. The scale count, not the
        // divisor, is passed on and stored with the rows.
        int dpScale = Utils.getDpScale(devId, entry.getKey());
        if (dpScale > 0) {
            scale = Math.pow(10, dpScale);
            value = String.valueOf(Double.parseDouble(value) / scale);
        }
        L.i("health_data_center", "sendStoreHistory scale:" + dpScale);
        saveStoreDataCount(devId, value, healthCode, healthType, time, dpScale);
    }
}
