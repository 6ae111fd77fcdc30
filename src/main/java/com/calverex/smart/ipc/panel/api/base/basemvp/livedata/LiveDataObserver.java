package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import androidx.lifecycle.Observer;

/** Observes one event key of a model's live data and hands each value to its presenter with the key. */
public class LiveDataObserver<T> implements Observer<Object> {
    public interface OnChanged {
        void onObserverChanged(String key, Object newValue, LiveDataObserver observer);
    }

    private final String key;
    private final Class<T> type;
    private final OnChanged target;

    public LiveDataObserver(String key, Class<T> type, OnChanged target) {
        this.key = key;
        this.type = type;
        this.target = target;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void onChanged(Object value) {
        target.onObserverChanged(key, value == null ? null : type.cast(value), this);
    }
}
