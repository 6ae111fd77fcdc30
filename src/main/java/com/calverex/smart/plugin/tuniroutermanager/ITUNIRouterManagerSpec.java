/*
 * Request methods take a non-null bean plus separate success and error callbacks, while
 * onRouterResult and onRouterEvent take only a payload and return nothing.
 */
package com.calverex.smart.plugin.tuniroutermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.DeviceDetailBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouteUsageResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterEvent;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterResultResponse;

/** The mini-app router kit: whether a route exists, opening it, and the results and events of routed pages. */
public interface ITUNIRouterManagerSpec {
    /**
     * Only this method types its success result, with RouteUsageResult; the other methods' success
     * callbacks get a bare ThingPluginResult.
     */
    void canIUseRouter(@NonNull RouterBean param, ITUNIChannelCallback<ThingPluginResult<RouteUsageResult>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Deprecated like goDeviceDetail; both name a device or group by id rather than by a url.
     */
    @Deprecated
    void goDeviceAlarm(@NonNull AlarmBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    @Deprecated
    void goDeviceDetail(@NonNull DeviceDetailBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same RouterBean as canIUseRouter, so one url can be checked and then opened.
     */
    void router(@NonNull RouterBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onRouterResult(RouterResultResponse param);

    void onRouterEvent(RouterEvent param);
}
