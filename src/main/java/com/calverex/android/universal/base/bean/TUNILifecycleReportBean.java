/*
 * Reports a plugin life event under the TTT_PLUGIN_LIFECYCLE type. Its map is the base map with
 * contextId plus eventName.
 */
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIReportUtils;

import java.util.Map;

public class TUNILifecycleReportBean extends TUNIReportBean {

    public final String eventName;

    public TUNILifecycleReportBean(String contextId, String eventName) {
        super(contextId);
        this.eventName = eventName;
    }

    @Override
    public String getReportType() {
        return TUNIReportUtils.TTT_PLUGIN_LIFECYCLE;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> map = super.convertParams();
        // eventName is put even when null, so the key is always present.
        map.put("eventName", eventName);
        return map;
    }
}
