package com.calverex.smart.device.list.api;

import java.util.ArrayList;
import java.util.List;

/** Keeps a set of listeners; subclasses walk [listeners] under its lock, or a copy. */
public class ListenerManager<T> {
    protected final List<T> listeners = new ArrayList<>();

    public void registerListener(T listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterListener(T listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** A copy of the listeners now registered. */
    public List<T> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
