/*
 * Keeps a list of observers for each appId. send posts one Runnable per observer to the main
 * looper, so each delivery runs on the main thread whatever thread sent the event. Observers may
 * be added and removed from any thread because the map and the lists are concurrent types.
 */
package com.zenlanex.smart.gzlminiapp.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mini-apps' event bus: an event sent for an appId reaches, on the main thread, the observers
 * registered for that appId at the time it is sent.
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService")
public class MiniAppEventBusServiceImpl extends AbsMiniAppEventBusService {
    /**
     * The lists are copy-on-write, so send iterates a snapshot while observe or removeObserve run.
     */
    private final Map<String, List<Observer>> mObservers = new ConcurrentHashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    @Override
    public void observe(@NonNull String appId, @NonNull Observer observer) {
        List<Observer> list = mObservers.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>());
        // An observer already in the list is not added again.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public void removeObserve(@NonNull String appId, @NonNull Observer observer) {
        List<Observer> list = mObservers.get(appId);
        if (list != null) {
            // A list that becomes empty stays in the map, and send then finds no observer in it.
            list.remove(observer);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void send(@NonNull String appId, @NonNull Object event) {
        List<Observer> list = mObservers.get(appId);
        if (list == null) {
            // Events for an appId with no list are dropped, not kept for later observers.
            return;
        }
        for (Observer observer : list) {
            // Each observer gets its own post, so an observer removed after send has posted still
            // receives this event.
            mMain.post(() -> observer.onChanged(event));
        }
    }
}
