package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.enums.ThingSmartThingMessageType;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

/** One device: its listener, its data points, its name. */
public interface IThingDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    /** Asks the device for its Wi-Fi signal; the answer (a percent, or dBm) reaches the listener. */
    void requestWifiSignal(WifiSignalListener listener);

    void onDestroy();

    /** Sends the data points on the channel the mode names. */
    void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback);

    /** Sends the data points on the channels (pipeline types, a JSON list) in turn. */
    void publishDps(String dps, String pipelines, IResultCallback callback);

    /** Sends the data points named by their codes. */
    void publishCommands(Map<String, Object> commands, IResultCallback callback);

    /** Notes where the next data points sent come from. */
    void recordPublishDpEvent(DPEventSrcEnum src, String dps);

    /** Asks the device for the values of the data points; they come back as reports. */
    void getDpList(List<String> dpIds, IResultCallback callback);

    /** Asks the device for the values of the data points it only reports when asked. */
    void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback);

    void getDeviceProperty(IPropertyCallback<Map> callback);

    void saveDeviceProperty(String code, String value, IResultCallback callback);

    void resetFactory(IResultCallback callback);

    /** Sends the device a thing-model message (a property, action or event) on its channel. */
    void publishThingMessageWithType(ThingSmartThingMessageType type, Map<String, Object> payload, IResultCallback callback);

    /** The listener hears the thing-model messages the device sends (one listener; a new one replaces it). */
    void registerThingLinkMessageListener(IThingLinkDeviceListener listener);

    void unRegisterThingLinkMessageListener();
}
