/*
 * Turns jump-rope data points into stored health records once a session has ended. resolve reads
 * the totals and derives the average speed. When the device sends no calorie total, it estimates
 * one from the user's weight through getCalories and getMet. It then collects every metric under
 * its health code. getEligibleData checks that collection against the device category's validation
 * rules. Surviving count, calorie and duration values go through StoreCommon.saveStoreDataCount
 * for raw and aggregate rows; the other metrics are stored as raw rows only.
 */
package com.calverex.smart.health.store;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.ConfigDetailVO;
import com.calverex.smart.health.atop.bean.LocalValidateItemVO;
import com.calverex.smart.health.atop.bean.LocalValidatePropertyVO;
import com.calverex.smart.health.atop.bean.LocalValidateVO;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreRope {

    /**
     * Health type and health codes under which rope values are stored.
     */
    public static final String HEALTH_TYPE_ROPE = "rope_skipping";
    public static final String HEALTH_CODE_MODE = "jump_mode";
    public static final String HEALTH_CODE_COUNT = "count";
    public static final String HEALTH_CODE_CALORIE = "calorie";
    public static final String HEALTH_CODE_DURATION = "duration";
    public static final String HEALTH_CODE_MAX_KEEP_JUMP_COUNT = "max_keep_jump_count";
    public static final String HEALTH_CODE_MAX_SPEED = "max_speed";
    public static final String HEALTH_CODE_SPEED_AVER = "speed_aver";
    public static final String HEALTH_DOUBLE_JUMP = "double_jump";
    /**
     * Keys read from the incoming data-point map. The count, time and calorie keys are also used
     * to look up each value's decimal scale.
     */
    private static final String ROPE_COUNT_TOTAL = "count_total";
    private static final String ROPE_TIME_TOTAL = "time_total";
    private static final String ROPE_CALORIES_TOTAL = "calories_total";
    private static final String ROPE_SPEED_MAX = "speed_max";
    private static final String ROPE_KEEP_JUMP_MAX = "keep_jump_max";
    private static final String ROPE_MODE = "mode";
    private static final String ROPE_DOUBLE_TOTAL = "double_total";
    private static final String ROPE_START = "start";

    /**
     * Works on a copy, so the caller's map is not changed. Rules come from the device's productId,
     * or from a null category when there is no data instance or device. Only the first rule set is
     * consulted. Entries are checked only when that set's code is rope_skipping; otherwise the
     * copy comes back unchanged.
     */
    public static Map<String, Object> getEligibleData(String devId, Map<String, Object> map) {
        Map<String, Object> dataMap = new HashMap<>(map);
        String categoryCode = null;
        DeviceBean deviceBean;
        if (Utils.getDataInstance() != null && (deviceBean = Utils.getDataInstance().getDeviceBean(devId)) != null) {
            categoryCode = deviceBean.productId;
        }
        List<LocalValidateVO> validateVOList = LocalCategoryUtils.getValidateList(categoryCode);
        if (validateVOList == null) {
            return dataMap;
        }
        LocalValidateVO localValidate = validateVOList.get(0);
        if (localValidate == null) {
            return dataMap;
        }
        switch (localValidate.code) {
            case HEALTH_TYPE_ROPE:
                List<LocalValidateItemVO> healthCodeVOList = localValidate.healthCodeVOList;
                if (healthCodeVOList == null) {
                    return dataMap;
                }
                // 遍历副本，以便在循环中移除不合规的数据
                for (Map.Entry<String, Object> entry : new ArrayList<>(dataMap.entrySet())) {
                    for (LocalValidateItemVO localValidateItem : healthCodeVOList) {
                        LocalValidatePropertyVO property = localValidateItem.property;
                        if (property == null) {
                            continue;
                        }
                        // Each entry is checked against every rule whose code equals its key and
                        // whose property is present. A rule with an unlisted dataType leaves the
                        // entry alone.
                        if (localValidateItem.code.equals(entry.getKey())) {
                            String dataType = localValidateItem.dataType;
                            int required = localValidateItem.required;
                            boolean isRemove = false;
                            // Values are compared in their String.valueOf form, so an Integer 3 is
                            // checked as "3".
                            String value = String.valueOf(entry.getValue());
                            switch (dataType) {
                                case "string":
                                    // 检查 输入类型值 是否存在
                                    if (TextUtils.isEmpty(value)) {
                                        L.w("health_data_center", entry.getKey() + " is null");
                                        isRemove = true;
                                        dataMap.remove(entry.getKey());
                                    }
                                    break;
                                case "boolean":
                                    // 检查 布尔类型值 是否有效
                                    if (!value.equals("true") && !value.equals("false")) {
                                        L.w("health_data_center", entry.getKey() + " is not Boole :" + value);
                                        isRemove = true;
                                        dataMap.remove(entry.getKey());
                                    }
                                    break;
                                case "enum":
                                    // 检查 枚举类型值 是否存在
                                    if (!localValidateItem.property.values.contains(value)) {
                                        L.w("health_data_center", entry.getKey() + " is not enum data value:" + value + ", enum value: " + localValidateItem.property.values);
                                        isRemove = true;
                                        dataMap.remove(entry.getKey());
                                    }
                                    break;
                                case "decimal":
                                case "integer":
                                    // 检查 数字类型值 是否在范围内
                                    int intValue = Integer.parseInt(value);
                                    if (intValue > property.max || intValue < property.min) {
                                        L.w("health_data_center", entry.getKey() + " is not Integer Scope :" + value);
                                        isRemove = true;
                                        dataMap.remove(entry.getKey());
                                    }
                                    break;
                            }
                            // 检查数据是否有丢失
                            if (required == 1 && isRemove) {
                                L.w("health_data_center", "data required is " + required + ", isRemove true");
                                dataMap.clear();
                                return dataMap;
                            }
                        }
                    }
                }
                break;
        }
        return dataMap;
    }

    /**
     * Weight comes from the first UserInfo stored for the device. Without a positive weight the
     * result is 0, which saveStoreDataCount later drops as a zero value.
     */
    public static int getCalories(String devId, int count, int duration, int aver) {
        float weight = 0;
        List<UserInfo> userInfo = HealthDataBase.getInstance().getUserDao().loadInfo(devId);
        if (userInfo != null && userInfo.size() > 0) {
            weight = userInfo.get(0).weight;
        }
        int result = 0;
        if (weight > 0) {
            BigDecimal meta = getMet(aver);
            // MET times weight times 3.5. Below 100 per minute this is multiplied by count and
            // divided by 20000; otherwise by duration over 12000, rounded half up. E.g. weight 60
            // and aver 120 give MET 9.8 and 2058; with duration 300 that is 617400 / 12000 =
            // 51.45, so 51. Weight 60, aver 90 and count 150 give 1470 * 150 / 20000 = 11.025, so
            // 11.
            BigDecimal multiply = meta.multiply(new BigDecimal(weight)).multiply(BigDecimal.valueOf(3.5));
            BigDecimal consumption;
            if (aver < 100) {
                consumption = multiply.multiply(new BigDecimal(count)).divide(new BigDecimal(200 * 100), 0, BigDecimal.ROUND_HALF_UP);
            } else {
                consumption = multiply.multiply(new BigDecimal(duration)).divide(new BigDecimal(60 * 200), 0, BigDecimal.ROUND_HALF_UP);
            }
            result = consumption.intValue();
        }
        return result;
    }

    /**
     * Maps jumps per minute to a MET value in steps: below 100 gives 7.0, 100 to 119 gives 9.4,
     * 120 to 159 gives 9.8, and 160 or more gives 10.2. These ranges cover every int.
     */
    private static BigDecimal getMet(Integer perFreq) {
        if (perFreq < 100) {
            return BigDecimal.valueOf(7.0);
        } else if (perFreq >= 100 && perFreq < 120) {
            return BigDecimal.valueOf(9.4);
        } else if (perFreq >= 120 && perFreq < 160) {
            return BigDecimal.valueOf(9.8);
        } else if (perFreq >= 160) {
            return BigDecimal.valueOf(10.2);
        } else {
            return BigDecimal.valueOf(0);
        }
    }

    public static void resolve(String devId, Map<String, Object> map, ConfigDetailVO config, long time) {
        // The map is serialized and reparsed so fastjson's typed getters can be used. Absent keys
        // read as false or 0 through getBooleanValue and getIntValue.
        String dps = JSON.toJSONString(map);

        L.i("health_data_center", "devId:" + devId + ", dps:" + dps);
        JSONObject jsonObject = JSON.parseObject(dps);
        // 是否开启运动
        boolean start = jsonObject.getBooleanValue(ROPE_START);
        // 跳绳总个数
        int count = jsonObject.getIntValue(ROPE_COUNT_TOTAL);
        // 总时间
        int duration = jsonObject.getIntValue(ROPE_TIME_TOTAL);
        // 双摇总次数,单位次数
        int doubleCount = 0;
        if (jsonObject.containsKey(ROPE_DOUBLE_TOTAL)) {
            doubleCount = jsonObject.getInteger(ROPE_DOUBLE_TOTAL);
        }
        // 当设备关闭后个数不为0并且时间大于0
        if (count <= 0 || duration <= 0 || start) {
            return;
        }

        // 跳绳卡路里消耗
        int calories = jsonObject.getIntValue(ROPE_CALORIES_TOTAL);
        // 最大速度
        int maxSpeed = jsonObject.getIntValue(ROPE_SPEED_MAX);
        // 最大连续跳绳次数
        int maxCount = jsonObject.getIntValue(ROPE_KEEP_JUMP_MAX);
        // 跳绳模式
        String mode = jsonObject.getString(ROPE_MODE);
        // 如果没有运动时间,就采用现在的时间
        if (time == 0) {
            time = System.currentTimeMillis();
        }

        // 平均速度(个数/分钟，向上取整)
        int aver = new BigDecimal(count).multiply(new BigDecimal(60)).divide(new BigDecimal(duration), 0, RoundingMode.CEILING).intValue();
        // 通过计算得出跳绳卡路里消耗
        if (calories == 0) {
            calories = getCalories(devId, count, duration, aver);
        }

        String healthType = config.healthType;
        // 防止缺失数据
        Map<String, Object> localSportMap = new HashMap<>();
        localSportMap.put(HEALTH_CODE_COUNT, count);
        localSportMap.put(HEALTH_CODE_CALORIE, calories);
        localSportMap.put(HEALTH_CODE_DURATION, duration);
        localSportMap.put(HEALTH_CODE_MODE, mode);
        localSportMap.put(HEALTH_CODE_MAX_KEEP_JUMP_COUNT, maxCount);
        localSportMap.put(HEALTH_CODE_MAX_SPEED, maxSpeed);
        localSportMap.put(HEALTH_CODE_SPEED_AVER, aver);
        if (doubleCount > 0) {
            localSportMap.put(HEALTH_DOUBLE_JUMP, doubleCount);
        }

        Map<String, Object> dataMap = getEligibleData(devId, localSportMap);

        // An empty result means a required value failed validation.
        if (dataMap.size() == 0) {
            L.e("health_data_center", "resolve REQUIRED_FIELD_MISSING");
            return;
        }

        // 将跳绳的个数进行保存
        if (dataMap.get(HEALTH_CODE_COUNT) != null) {
            int scale = Utils.getDpScale(devId, ROPE_COUNT_TOTAL);
            StoreCommon.saveStoreDataCount(devId, String.valueOf(count), HEALTH_CODE_COUNT, healthType, time, scale);
        }
        // 将跳绳的卡路里进行保存
        if (dataMap.get(HEALTH_CODE_CALORIE) != null) {
            int scale = Utils.getDpScale(devId, ROPE_CALORIES_TOTAL);
            StoreCommon.saveStoreDataCount(devId, String.valueOf(calories), HEALTH_CODE_CALORIE, healthType, time, scale);
        }
        // 将跳绳的时间进行保存
        if (dataMap.get(HEALTH_CODE_DURATION) != null) {
            int scale = Utils.getDpScale(devId, ROPE_TIME_TOTAL);
            StoreCommon.saveStoreDataCount(devId, String.valueOf(duration), HEALTH_CODE_DURATION, healthType, time, scale);
        }
        // 将跳绳的模式进行保存
        if (dataMap.get(HEALTH_CODE_MODE) != null) {
            // The remaining metrics get raw rows only, with scale 0. Mode is skipped when the
            // device sent none, because getString returned null and the map holds null there. Max
            // streak, max speed and average speed must also be positive to be stored.
            StoreCommon.saveStoreData(devId, mode, HEALTH_CODE_MODE, healthType, time, 0);
        }
        // 将跳绳的最大连续跳绳次数进行保存
        if (dataMap.get(HEALTH_CODE_MAX_KEEP_JUMP_COUNT) != null && maxCount > 0) {
            StoreCommon.saveStoreData(devId, String.valueOf(maxCount), HEALTH_CODE_MAX_KEEP_JUMP_COUNT, healthType, time, 0);
        }
        // 将跳绳的最大速度进行保存
        if (dataMap.get(HEALTH_CODE_MAX_SPEED) != null && maxSpeed > 0) {
            StoreCommon.saveStoreData(devId, String.valueOf(maxSpeed), HEALTH_CODE_MAX_SPEED, healthType, time, 0);
        }
        // 将跳绳的平均速度进行保存
        if (dataMap.get(HEALTH_CODE_SPEED_AVER) != null && aver > 0) {
            StoreCommon.saveStoreData(devId, String.valueOf(aver), HEALTH_CODE_SPEED_AVER, healthType, time, 0);
        }
        // 将跳绳的双摇次数进行保存
        if (dataMap.get(HEALTH_DOUBLE_JUMP) != null) {
            StoreCommon.saveStoreData(devId, String.valueOf(doubleCount), HEALTH_DOUBLE_JUMP, healthType, time, 0);
        }
    }
}
