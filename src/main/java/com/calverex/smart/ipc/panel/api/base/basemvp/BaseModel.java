package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A model that tells its presenter what changed as live data, one value per event key. */
public abstract class BaseModel implements IBaseModel {
    private final Map<String, MutableLiveData<Object>> liveData = new ConcurrentHashMap<>();

    /** The live data of an event key (made on first use). */
    public MutableLiveData<Object> getLiveData(String key) {
        return liveData.computeIfAbsent(key, k -> new MutableLiveData<>());
    }

    /** Tells the observers of key the new value (on the main thread). */
    public void sendLiveData(String key, Object value) {
        MutableLiveData<Object> data = getLiveData(key);
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    @Override
    public void onDestroy() {
        liveData.clear();
    }
}
