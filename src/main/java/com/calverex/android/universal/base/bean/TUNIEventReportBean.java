/*
 * Reports an event a plugin pushed, under the TTT_EVENT_PUSH type. It adds eventName and the
 * event's own name and data to the base map, which already holds contextId.
 */
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIReportUtils;

import java.util.Map;

public class TUNIEventReportBean extends TUNIReportBean {

    public final String eventName;
    public final TUNIEvent<?> event;

    public TUNIEventReportBean(String contextId, String eventName, TUNIEvent<?> event) {
        super(contextId);
        this.eventName = eventName;
        this.event = event;
    }

    @Override
    public String getReportType() {
        return TUNIReportUtils.TTT_EVENT_PUSH;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> map = super.convertParams();
        map.put("eventName", eventName);
        // The key event holds the event's own eventName, not the event object. A null event gives
        // null for both event and data, while eventName is still set.
        map.put("event", event == null ? null : event.eventName);
        map.put("data", event == null ? null : event.data);
        return map;
    }
}
