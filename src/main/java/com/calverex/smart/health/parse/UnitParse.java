/*
 * Stores per-device unit settings as name/value rows scoped to the bound user, and returns them as
 * one JSON object. set passes the request object to addUnitData, which upserts one row per key.
 * get and getUnit read a device's rows back and turn them into a name-to-value map.
 */
package com.calverex.smart.health.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.unit.UnitData;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UnitParse {
    /**
     * 添加/更新 公制 英制 单位
     */
    public static void addUnitData(com.alibaba.fastjson.JSONObject response) {
        String devId = response.getString("devId");
        Set<Map.Entry<String, Object>> entries = response.entrySet();
        for (Map.Entry<String, Object> stringStringEntry : entries) {
            // Any key whose name contains devId is skipped, not only the exact key, so it never
            // becomes a unit row.
            if (stringStringEntry.getKey().contains("devId")) {
                continue;
            }
            UnitData data = new UnitData();
            data.unitId = UUID.randomUUID().toString();
            data.devId = devId;
            data.unitName = stringStringEntry.getKey();
            // Only string values are stored. For any other type, unitValue keeps its default.
            if (stringStringEntry.getValue() != null && stringStringEntry.getValue() instanceof String) {
                data.unitValue = (String) stringStringEntry.getValue();
            }
            data.bindUser = Utils.getBindUser();
            //可能重复 先查询devId 与name是否存在 存在就是更新value
            UnitData ud = HealthDataBase.getInstance().getUnitDao().getUnit(devId, Utils.getBindUser(), stringStringEntry.getKey());
            // An existing row for the same device, bound user and name is updated under its own
            // unitId, replacing the random id made above. Repeated sets therefore update that row
            // instead of adding a new one.
            if (null == ud || null == ud.unitName) {
                L.d("health_data_center", "insertUnit:" + JSON.toJSONString(data));
                HealthDataBase.getInstance().getUnitDao().insertUnit(data);
            } else {
                L.d("health_data_center", "updateUnit:" + JSON.toJSONString(data));
                data.unitId = ud.unitId;
                HealthDataBase.getInstance().getUnitDao().updateUnit(data);
            }
        }

    }

    public static void get(String params, HealthDataService.HealthCallback healthCallback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        JSONObject response = getUnit(healthRequest.devId);
        String responseStr = JSON.toJSONString(response);
        if (null != healthCallback) {
            healthCallback.onSuccess(responseStr);
        }
    }

    public static JSONObject getUnit(String devId) {
        List<UnitData> resultList = HealthDataBase.getInstance().getUnitDao().getUnitList(devId, Utils.getBindUser());
        L.i("health_data_center", "unitList size:" + resultList.size());
        JSONObject unitList = new JSONObject();
        for (UnitData unitData : resultList) {
            // If two rows share a name, the later one in the DAO's order wins in the map.
            unitList.put(unitData.unitName, unitData.unitValue);
        }
        return unitList;
    }

    public static void set(String params, HealthDataService.HealthCallback healthCallback) {
        JSONObject jsonObject = JSON.parseObject(params);
        addUnitData(jsonObject);
        // Success is reported once addUnitData returns; the individual inserts and updates give no
        // result to check.
        if (null != healthCallback)
            healthCallback.onSuccess("true");
    }
}
