package com.calverex.smart.camera.panelimpl.base.util;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/** The camera pages' per-device stores: a device's store is kept while some page (model) of it is attached. */
public class SPHelper {
    private static final SPHelper INSTANCE = new SPHelper();

    private final Map<String, SharedPreferencesUtil> stores = new HashMap<>();
    private final Map<String, Integer> attached = new HashMap<>();

    public static SPHelper getSpHelper() {
        return INSTANCE;
    }

    public synchronized void attach(String devId) {
        if (devId == null) return;
        Integer count = attached.get(devId);
        attached.put(devId, count == null ? 1 : count + 1);
        if (!stores.containsKey(devId)) stores.put(devId, new SharedPreferencesUtil(null, devId));
    }

    public synchronized void detach(String devId) {
        Integer count = attached.get(devId);
        if (count == null) return;
        if (count > 1) {
            attached.put(devId, count - 1);
        } else {
            attached.remove(devId);
            stores.remove(devId);
        }
    }

    /** The store of a device some page holds, or null. */
    public synchronized SharedPreferencesUtil getSp(String devId) {
        return stores.get(devId);
    }
}
