/*
 * Fans each data-request event out to every registered RequestDataCallback, re-posting the call
 * onto a main-looper Handler so listeners run on the main thread whatever thread raised the event.
 * Listeners sit in a copy-on-write list, so registering or clearing from other threads never
 * disturbs a dispatch loop already running.
 */
package com.calverex.sensor.dataCenter.callback;

import android.os.Handler;
import android.os.Looper;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Combined request data callback class (using composite pattern), manages multiple RequestDataCallback instances
 */
public class CombinedRequestDataCallback implements RequestDataCallback {

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot; adding or clearing during a loop
     * neither throws nor changes that loop.
     */
    private final List<RequestDataCallback> list = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every posted notification runs on the main thread in the order
     * it was posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Add new callback, if it doesn't already exist
     */
    public void addCallback(RequestDataCallback callback) {
        // Duplicates are found with equals, so registering the same listener twice still gives one
        // notification per event.
        if (!list.contains(callback)) list.add(callback);
    }

    /**
     * Clear all callbacks
     */
    public void clear() {
        list.clear();
        // Drop all pending posted notifications
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Get all callbacks
     */
    public List<RequestDataCallback> getCallbacks() {
        // Returns the live backing list, not a copy; changes made through it alter who receives
        // later notifications.
        return list;
    }

    @Override
    public void onProgressUpdate(int percent) {
        // The list is read when the runnable runs, not when it is posted, so a listener added in
        // between still gets this event, and clear() before then drops it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestDataCallback requestDataCallback : list) {
                    requestDataCallback.onProgressUpdate(percent);
                }
            }
        });
    }

    @Override
    public void onLocalDataReady(final Map<ThingSensorTemHumDBType, Long> result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestDataCallback requestDataCallback : list) {
                    requestDataCallback.onLocalDataReady(result);
                }
            }
        });
    }

    @Override
    public void onCloudDataRequestSuccess(final Map<ThingSensorTemHumDBType, Long> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestDataCallback requestDataCallback : list) {
                    requestDataCallback.onCloudDataRequestSuccess(map);
                }
            }
        });
    }

    @Override
    public void onAllRequestSuccess(final boolean isLocalDataExist, final boolean localFull, final Map<ThingSensorTemHumDBType, Long> lastTs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestDataCallback requestDataCallback : list) {
                    requestDataCallback.onAllRequestSuccess(isLocalDataExist, localFull, lastTs);
                }
            }
        });
    }

    @Override
    public void onRequestDataFail(final ThingSensorTemHumDBType typeEnum, final int errorCode, final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestDataCallback requestDataCallback : list) {
                    requestDataCallback.onRequestDataFail(typeEnum, errorCode, errorMsg);
                }
            }
        });
    }
}
