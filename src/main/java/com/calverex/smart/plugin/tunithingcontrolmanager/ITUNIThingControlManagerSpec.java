package com.calverex.smart.plugin.tunithingcontrolmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.OnReceivedThingModelMessageBody;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.PublishThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.SubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UnSubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UpdateThingModelInfoParams;

/** Bridge contract of a device's thing model: the model, and its property, action and event messages. */
public interface ITUNIThingControlManagerSpec {
    /** Whether the device speaks the thing model. */
    void deviceIsSupportThingModel(@NonNull DeviceIsSupportThingModelParams params, ITUNIChannelCallback<ThingPluginResult<DeviceIsSupportThingModelResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /** The device's thing model as the SDK keeps it. */
    void getDeviceThingModelInfo(@NonNull GetDeviceThingModelInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceThingModelInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /** Event: a thing-model message the device sent. */
    void onReceivedThingModelMessage(OnReceivedThingModelMessageBody body);

    /** Sends the device a property, action or event. */
    void publishThingModelMessage(@NonNull PublishThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /** The page hears the device's thing-model messages. */
    void subscribeReceivedThingModelMessage(@NonNull SubscribeReceivedThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void unSubscribeReceivedThingModelMessage(@NonNull UnSubscribeReceivedThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /** Fetches the product's thing model again. */
    void updateDeviceThingModelInfo(@NonNull UpdateThingModelInfoParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
