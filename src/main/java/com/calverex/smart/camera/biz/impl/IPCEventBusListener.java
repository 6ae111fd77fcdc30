/*
 * A singleton that registers itself with the SDK event bus when first created. It fans
 * foreground-status events out to callbacks it holds only weakly, so each caller must keep its own
 * strong reference for the callback to keep firing.
 */
package com.calverex.smart.camera.biz.impl;

import android.annotation.SuppressLint;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class IPCEventBusListener {


    /**
     * A copy-on-write list lets onEvent remove cleared entries while iterating, because the loop
     * walks a snapshot.
     */
    public CopyOnWriteArrayList<WeakReference<IPCEventCallback<Object>>> foreGroundList = new CopyOnWriteArrayList<>();

    @SuppressLint("EventBusUsageDetector")
    private IPCEventBusListener() {
        ThingSmartSdk.getEventBus().register(this);
    }

    public static class IPCEventBusListenerHolder {
        static IPCEventBusListener instance = new IPCEventBusListener();

        private IPCEventBusListenerHolder() {
        }
    }

    public static IPCEventBusListener getInstance() {
        return IPCEventBusListenerHolder.instance;
    }

    /**
     * Duplicates are not filtered, so a reference added twice is invoked twice per event.
     */
    public void addWeakCallback(WeakReference<IPCEventCallback<Object>> weakCallback) {
        foreGroundList.add(weakCallback);
    }

    public void onEvent(ForeGroundStatusModel event){
        for (WeakReference<IPCEventCallback<Object>> weakCallback : foreGroundList) {
            // Cleared references are pruned the next time an event arrives. The referent is read
            // once so it cannot be cleared between the check and the call.
            IPCEventCallback<Object> callback = weakCallback.get();
            if(callback==null){
                foreGroundList.remove(weakCallback);
            }else{
                callback.onResult(event);
            }
        }
    }

}
