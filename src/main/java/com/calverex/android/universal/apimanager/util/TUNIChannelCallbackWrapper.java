/*
 * Stands between a plugin and the caller's channel callback. Each answer is reported through
 * TUNIReportUtils, with the module, method and params given at construction, before it is passed
 * on. invoke carries JSON strings; callback carries result objects and picks the path by the
 * caller's type.
 */
package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;

/**
 * Hands a plugin's answer to the caller's callback and reports it with the call it belongs to.
 */
public class TUNIChannelCallbackWrapper<T> implements ITUNIWrapChannelCallback<T> {

    private final TUNIContext context;
    private final String moduleName;
    private final String methodName;
    private final String params;
    private final ITUNIChannelCallback<T> callback;

    public TUNIChannelCallbackWrapper(TUNIContext context, String moduleName, String methodName, String params, ITUNIChannelCallback<T> callback) {
        this.context = context;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void invoke(String result) {
        TUNIReportUtils.reportTTTFunctionCallback(context, moduleName, methodName, params, result);
        // With no caller callback the answer is still reported but then dropped.
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @Override
    public void callback(T result) {
        // A caller that takes objects gets the result as is, and only the report gets its JSON.
        // Any other caller gets the JSON string through invoke, which does the report itself, so
        // each answer is reported once.
        if (callback instanceof ITUNIWrapChannelCallback) {
            TUNIReportUtils.reportTTTFunctionCallback(context, moduleName, methodName, params, JSON.toJSONString(result));
            ((ITUNIWrapChannelCallback<T>) callback).callback(result);
        } else {
            invoke(JSON.toJSONString(result));
        }
    }
}
