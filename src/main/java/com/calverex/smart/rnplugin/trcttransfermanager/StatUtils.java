/*
 * Builds analytics parameter maps for sweeper events and posts them to a stat service found
 * through the service manager. The three builders share the keys device_id, name and status and
 * differ only in when error_code is added. pushSweeperLog quietly drops an event if the service,
 * the map or the event name is missing.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {

    /** 开始连接通信通道 */
    public static final String Thing_SWEEPER_START_CONNECT = "thing_sweeper_start_connect";
    /** 收到设备上报的数据 */
    public static final String Thing_SWEEPER_RECEIVE_MESSAGE = "thing_sweeper_receive_message";


    /** RN页面订阅设备 */
    public static final String Thing_SWEEPER_SUBSCRIBE_ON = "thing_sweeper_subscribe_on";
    /** RN页面取消订阅 */
    public static final String Thing_SWEEPER_SUBSCRIBE_OFF= "thing_sweeper_subscribe_off";

    public static final String Thing_SWEEPER_TRANSFERDATA = "thing_sweeper_transferData";


    /**
     * Values for the status key; buildParamsWithErrorCode tests against FAIL.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static Map<String, Object> buildParams(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> par = new HashMap<>();
        par.put("device_id", deviceId);
        par.put("name", name);
        par.put("status", status);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves error_code out.
        if (!TextUtils.isEmpty(errorCode)) {
            par.put("error_code", errorCode);
        }
        return par;
    }

    public static Map<String, Object> buildParams(String deviceId, String name, int status) {
        Map<String, Object> par = new HashMap<>();
        par.put("device_id", deviceId);
        par.put("name", name);
        par.put("status", status);
        return par;
    }

    public static Map<String, Object> buildParamsWithErrorCode(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> par = new HashMap<>();
        par.put("device_id", deviceId);
        par.put("name", name);
        par.put("status", status);
        // Here the key follows the status instead: with FAIL it is added even if errorCode is null
        // or empty, and with SUCCESS it is left out whatever the code.
        if(status == FAIL) {
            par.put("error_code", errorCode);
        }
        return par;
    }


    /**
     * Push log 埋点日志上报
     * @param eventName 事件名称
     * @param params 参数
     */
    public static void pushSweeperLog(String eventName,Map<String, Object> params) {
        // The service is looked up again on each call, so while it is absent every push is a
        // no-op.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        if (params == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        statService.eventObjectMap(eventName, params);
    }
}
