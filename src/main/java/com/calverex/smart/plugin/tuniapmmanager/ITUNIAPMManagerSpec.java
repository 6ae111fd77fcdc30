/*
 * Contract for the APM plugin: each operation takes one event bean plus success and fail channel
 * callbacks. It covers timed events (begin, end, track), plain events, linked points and
 * performance data.
 */
package com.calverex.smart.plugin.tuniapmmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapmmanager.bean.EventBean;
import com.calverex.smart.plugin.tuniapmmanager.bean.EventLinkBean;
import com.calverex.smart.plugin.tuniapmmanager.bean.PerformanceBean;
import com.calverex.smart.plugin.tuniapmmanager.bean.TrackEventBean;

public interface ITUNIAPMManagerSpec {
    /**
     * beginEvent and endEvent are paired through the bean's identifier; only beginEvent forwards
     * an event name.
     */
    void beginEvent(@NonNull TrackEventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void endEvent(@NonNull TrackEventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void event(@NonNull EventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * The implementation accepts link indexes 0 to 9 only.
     */
    void eventLink(@NonNull EventLinkBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void performanceEvent(@NonNull PerformanceBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void trackEvent(@NonNull TrackEventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
