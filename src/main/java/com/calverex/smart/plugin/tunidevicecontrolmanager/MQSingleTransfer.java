/*
 * A single shared instance keeps copy-on-write sets of data listeners, transfer callbacks and
 * topic names, plus a volatile online flag, so threads can register, subscribe and read the state
 * without locks. startConnect sets the flag and then tells the callbacks registered so far.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTransferDataBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The single-transfer channel: raw data on the topics subscribed, to the data listeners; its connection state
 * to the transfer callbacks.
 */
public final class MQSingleTransfer {
    private static final MQSingleTransfer INSTANCE = new MQSingleTransfer();

    private final Set<IThingDataCallback<MQTransferDataBean>> dataListeners = new CopyOnWriteArraySet<>();
    private final Set<IThingTransferCallback> transferCallbacks = new CopyOnWriteArraySet<>();
    private final Set<String> topics = new CopyOnWriteArraySet<>();
    /**
     * volatile so that isOnline, on any thread, sees the write made in startConnect.
     */
    private volatile boolean online;

    private MQSingleTransfer() {
    }

    public static MQSingleTransfer getInstance() {
        return INSTANCE;
    }

    public void registerTransferDataListener(IThingDataCallback<MQTransferDataBean> listener) {
        dataListeners.add(listener);
    }

    public void registerTransferCallback(IThingTransferCallback callback) {
        transferCallbacks.add(callback);
    }

    public void startConnect() {
        // Set before the loop, so a callback that checks isOnline already sees true.
        online = true;
        for (IThingTransferCallback callback : transferCallbacks) {
            callback.onConnectSuccess();
        }
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Accepts a null callback; success is reported at once, and a repeated topic keeps one entry.
     */
    public void subscribeTopic(String topic, IResultCallback callback) {
        topics.add(topic);
        if (callback != null) callback.onSuccess();
    }

    public void unSubscribeTopic(String topic, IResultCallback callback) {
        topics.remove(topic);
        if (callback != null) callback.onSuccess();
    }
}
