/*
 * Keeps three sets, namely connection callbacks, data listeners and subscribed device ids, and
 * relays messages from the retained channel to the data listeners. startConnect must run first. It
 * registers this object on the device message channel only while a user is signed in, then tells
 * each connection callback the outcome. A message passes only while connected and only for a
 * subscribed device, and subscribeDevice admits only devices the SDK has.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.home.sdk.bean.TransferDataBean;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.interior.api.IThingDeviceTransfer;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The transfer channel over the SDK's device message channel: it connects for a signed-in user, and what a
 * subscribed device sends back on the retained channel reaches the data listeners as the message's JSON bytes.
 */
final class ThingDeviceTransfer implements IThingDeviceTransfer, IThingMqttRetainChannelListener {
    private final Set<IThingTransferCallback> callbacks = new CopyOnWriteArraySet<>();
    private final Set<IThingDataCallback<TransferDataBean>> listeners = new CopyOnWriteArraySet<>();
    private final Set<String> devices = new CopyOnWriteArraySet<>();
    private volatile boolean connected;

    @Override
    public void startConnect() {
        // The connection state is just the sign-in check at this moment. Callbacks registered
        // after this call hear nothing until startConnect runs again.
        connected = ThingHomeSdk.getUserInstance().isLogin();
        if (connected) {
            ThingHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(this);
        }
        for (IThingTransferCallback callback : callbacks) {
            if (connected) callback.onConnectSuccess();
            else callback.onConnectError("USER_SESSION_INVALID", "not signed in");
        }
    }

    @Override
    public void stopConnect() {
        connected = false;
        // The listener is unregistered even if startConnect never registered it.
        ThingHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(this);
    }

    @Override
    public void registerTransferCallback(IThingTransferCallback callback) {
        if (callback != null) callbacks.add(callback);
    }

    @Override
    public void unRegisterTransferCallback(IThingTransferCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void registerTransferDataListener(IThingDataCallback<TransferDataBean> listener) {
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void unRegisterTransferDataListener(IThingDataCallback<TransferDataBean> listener) {
        listeners.remove(listener);
    }

    /** Only a device the SDK keeps can be subscribed. */
    @Override
    public void subscribeDevice(String devId, IResultCallback callback) {
        if (devId == null || ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
            return;
        }
        devices.add(devId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void unSubscribeDevice(String devId, IResultCallback callback) {
        // Unsubscribing always reports success, also for ids never subscribed.
        if (devId != null) devices.remove(devId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onMessageReceived(MqttMessageBean message) {
        if (!connected || message == null || !devices.contains(message.getDataId())) return;
        // A message without data still reaches the listeners as an empty byte array; otherwise its
        // JSON text is encoded as UTF-8. Each listener gets its own TransferDataBean, but all of
        // them share the one array.
        byte[] data = message.getData() == null ? new byte[0] : message.getData().toJSONString().getBytes(StandardCharsets.UTF_8);
        for (IThingDataCallback<TransferDataBean> listener : listeners) {
            listener.onSuccess(new TransferDataBean(message.getDataId(), data));
        }
    }
}
