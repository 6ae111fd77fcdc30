/*
 * Sends a plugin error back to the caller as the JSON of TUNIResultUtil.syncError. The long
 * overload first reports the failed call with the error's code and message, then hands off to the
 * short one, which only answers.
 */
package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a call that could not reach its plugin with the error's result, and reports it.
 */
public class TUNIChannelErrorUtil {

    public static void callback(TUNIContext context, String moduleName, String methodName, String params,
                                ITUNIChannelCallback callback, TUNIPluginError error) {
        // The report carries the error as two entries, errorCode and errorMsg.
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", error.getCode());
        map.put("errorMsg", error.getMsg());
        TUNIReportUtils.reportTTTFunctionCallFail(context, moduleName, methodName, params, map);
        callback(context, callback, error);
    }

    public static void callback(TUNIContext context, ITUNIChannelCallback callback, TUNIPluginError error) {
        // With no callback nothing is answered; the short overload then does nothing at all.
        if (callback != null) {
            callback.invoke(JSON.toJSONString(TUNIResultUtil.syncError(error)));
        }
    }
}
