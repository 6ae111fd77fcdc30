package com.calverex.android.universal.base.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One report of the plugin layer (a call, its answer, a life event, a pushed event).
 */
public abstract class TUNIReportBean {

    public final String contextId;

    protected TUNIReportBean(String contextId) {
        this.contextId = contextId;
    }

    public abstract String getReportType();

    public Map<String, Object> convertParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("contextId", contextId);
        return map;
    }
}
