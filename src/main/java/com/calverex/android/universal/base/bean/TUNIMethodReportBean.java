/*
 * Builds one report of a plugin method. The constructor is private, so each report comes from one
 * of three factories that fix its type and fields. toInvoke marks a call that went through with
 * status success. toInvokeFail marks a failed call with status fail and extra params. toInvokeCB
 * carries an answer's result string. convertParams flattens all of this into one map under the
 * base contextId.
 */
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIReportUtils;

import java.util.Map;

/**
 * A plugin method's call (done or failed) or its answer.
 */
public class TUNIMethodReportBean extends TUNIReportBean {

    public final String reportType;
    public final String pluginName;
    public final String type;
    public final String methodName;
    public String status;
    public String result;
    public Map<String, Object> params;

    private TUNIMethodReportBean(String reportType, String contextId, String pluginName, String type, String methodName) {
        super(contextId);
        this.reportType = reportType;
        this.pluginName = pluginName;
        this.type = type;
        this.methodName = methodName;
    }

    public static TUNIMethodReportBean toInvoke(String contextId, String pluginName, String type, String methodName) {
        TUNIMethodReportBean bean = new TUNIMethodReportBean(TUNIReportUtils.TTT_FUNCTION_CALL, contextId, pluginName, type, methodName);
        bean.status = "success";
        return bean;
    }

    public static TUNIMethodReportBean toInvokeFail(String contextId, String pluginName, String type, String methodName, Map<String, Object> params) {
        // A failed call shares the call report type with a successful one; only status and params
        // tell them apart.
        TUNIMethodReportBean bean = new TUNIMethodReportBean(TUNIReportUtils.TTT_FUNCTION_CALL, contextId, pluginName, type, methodName);
        bean.status = "fail";
        bean.params = params;
        return bean;
    }

    public static TUNIMethodReportBean toInvokeCB(String contextId, String pluginName, String type, String methodName, String result) {
        // An answer report uses the callback type, leaves status null and carries the result
        // string instead.
        TUNIMethodReportBean bean = new TUNIMethodReportBean(TUNIReportUtils.TTT_FUNCTION_CALLBACK, contextId, pluginName, type, methodName);
        bean.result = result;
        return bean;
    }

    @Override
    public String getReportType() {
        return reportType;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> map = super.convertParams();
        map.put("pluginName", pluginName);
        map.put("type", type);
        map.put("methodName", methodName);
        map.put("status", status);
        map.put("result", result);
        // params are merged flat after the fixed keys, so a params key named status or result
        // replaces the value put above. For example, params of errorCode and errorMsg sit next to
        // contextId and pluginName.
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }
}
