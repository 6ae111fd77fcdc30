/*
 * Bridges the native events of a container context onto per-event channels of ThingLiveBus.
 * initial subscribes one observer per context on the TUNIEvent channel named by the string form of
 * the context's hashCode, and re-sends each event's data on a channel named by that key and the
 * event name. release unsubscribes that observer on the main thread.
 */
package com.calverex.android.universal.apimanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push some native events
 *
 */
class TUNINativeEventManager {

    public static TUNINativeEventManager getInstance() {
        return InnerTUNINativeEventManager.mInstance;
    }

    //TUNIContext.hashCode
    private Map<String, Observer> mObserverMap = new ConcurrentHashMap<>();
    /**
     * release uses this handler to move observer removal onto the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private TUNINativeEventManager() {

    }

    private String key(@NonNull TUNIContext uniContext) {
        return String.valueOf(uniContext.hashCode());
    }


    private void removeObserver(@NonNull TUNIContext uniContext, Observer<TUNIEvent> observer) {
        ThingLiveBus.with(key(uniContext), TUNIEvent.class).removeObserver(observer);
    }

    /**
     * Registers one observer per context that forwards its events to the event bus
     */
    public void initial(@NonNull TUNIContext uniContext) {
        String key = key(uniContext);
        if (mObserverMap.containsKey(key)) {
            return;
        }

        // Example: for context hash 12345 and an event named tap, event.data is sent on channel
        // 12345_tap.
        Observer<TUNIEvent> observer = event -> {
            String eventName = key + "_" + event.eventName;
            Log.i("ttt", "push event " + eventName + event.data);
            ThingLiveBus.with(eventName).send(event.data);
        };

        // observeForever is registered on the UI thread, but the map entry is added right away, so
        // a second initial call for the same context returns even before the subscription exists.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.with(key, TUNIEvent.class).observeForever(observer);
            }
        });

        mObserverMap.put(key, observer);
    }

    public void release(@NonNull TUNIContext uniContext) {
        Observer observer = mObserverMap.remove(key(uniContext));
        if (observer != null) {
            // The removal runs directly when already on the main thread and is posted to it
            // otherwise.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeObserver(uniContext, observer);
            } else {
                mainHandler.post(() -> {
                    removeObserver(uniContext, observer);
                });
            }
        }
    }

    public static class InnerTUNINativeEventManager {
        private static final TUNINativeEventManager mInstance = new TUNINativeEventManager();

        private InnerTUNINativeEventManager() {
        }
    }

}
