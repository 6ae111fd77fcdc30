package com.calverex.smart.sdk.api;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

/** The SDK's statistics events: an event id and its values. */
public interface IThingSDKStat {
    void event(String eventId, Map<String, Object> params);

    /** Writes each event to the log (this build sends statistics nowhere). */
    IThingSDKStat LOG = (eventId, params) -> L.i("ThingSDKStat", eventId + " " + params);
}
