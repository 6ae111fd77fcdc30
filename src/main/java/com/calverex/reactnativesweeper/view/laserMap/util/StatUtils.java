/*
 * Builds event parameter maps describing a device action and sends them to the statistics service.
 * A caller picks a buildParams variant to fill device_id, name, status and, optionally,
 * consumption_time or error_code. It then passes the map with an event name to pushSweeperLog,
 * which looks up StatService through MicroContext on every call.
 */
package com.calverex.reactnativesweeper.view.laserMap.util;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    /**
     * Values for the status entry; FAIL (0) is the status that makes buildParamsWithErrorCode add
     * error_code.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static Map<String, Object> buildParams(String deviceId, String name, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        return params;
    }

    public static Map<String, Object> buildParamsWithErrorCode(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        // error_code is added only for status 0 (FAIL), even when errorCode is null or empty; any
        // other status leaves it out.
        if (status == 0)
            params.put("error_code", errorCode);
        return params;
    }

    public static void pushSweeperLog(String eventName, Map<String, Object> params) {
        // The service lookup runs before the checks below; nothing is sent when params is null,
        // eventName is null or empty, or no StatService is registered.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (params == null)
            return;
        if (TextUtils.isEmpty(eventName))
            return;
        if (statService != null)
            statService.eventObjectMap(eventName, params);
    }

    public static Map<String, Object> buildParams(String deviceId, String name, Long consumptionTime, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        params.put("consumption_time", consumptionTime);
        return params;
    }

    /**
     * Unlike buildParamsWithErrorCode, this adds error_code whenever it is non-empty, whatever the
     * status.
     */
    public static Map<String, Object> buildParams(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        if (!TextUtils.isEmpty(errorCode))
            params.put("error_code", errorCode);
        return params;
    }
}
