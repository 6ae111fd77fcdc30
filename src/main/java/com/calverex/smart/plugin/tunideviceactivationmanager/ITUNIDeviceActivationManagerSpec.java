/*
 * Requests from the mini-app are methods that take a parameter bean plus a success callback and a
 * failure callback, while the two on-methods carry events back: devices found by a directly
 * connected search and sub-devices that joined a gateway. Directly connected activation and search
 * each come as a start and stop pair on the same bean type. Gateway activation starts with an
 * ActivationInfoBean and stops with only the Gateway.
 */
package com.calverex.smart.plugin.tunideviceactivationmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.ActivationInfoBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Device;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DeviceWifiActivatorResponse;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedActivationBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedSearchRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.GWActivationRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Gateway;

/** Channel contract of device activation: directly connected devices, gateway sub-devices and Wi-Fi activation. */
public interface ITUNIDeviceActivationManagerSpec {

    /**
     * Event for a device that a directly connected search finds; its bean tells only whether the
     * device is already active.
     */
    void onDirectlyConnectedSearchDeviceEvent(DirectlyConnectedSearchRespond data);

    /**
     * Carries both the joined sub-device's id and its gateway's id.
     */
    void onSubDeviceInfoUpdateEvent(GWActivationRespond data);

    /**
     * Success carries a DeviceWifiActivatorResponse, whose flag says whether the device is
     * activated over Wi-Fi.
     */
    void getDeviceWifiActivatorStatus(@NonNull Device para, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Needs no parameter bean, only the two callbacks.
     */
    void openCategoryActivatorPage(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openReconnectPage(Device para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startDeviceWifiActivator(@NonNull Device para, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The bean's timeout, in seconds, is an Integer and so may be null.
     */
    void startDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /** Opens the gateway to its sub-devices; each one that joins is told as onSubDeviceInfoUpdateEvent. */
    void startGWActivation(ActivationInfoBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopGWActivation(Gateway para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
