package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The doorbell calls pushes told of (by message id), the ones turned down here, and who hears of new calls. */
class ThingIPCDoorBellManager implements IThingIPCDoorBellManager {
    private final Set<String> refused = ConcurrentHashMap.newKeySet();
    private final Map<String, ThingDoorBellCallModel> calls = new ConcurrentHashMap<>();
    private final List<ThingSmartDoorBellObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void refuseDoorBellCall(String messageId) {
        refused.add(messageId);
    }

    @Override
    public void generateCallModel(String devId, String type, String messageId, long startTime, String cid) {
        if (messageId == null || calls.containsKey(messageId) || refused.contains(messageId)) return;
        ThingDoorBellCallModel model = new ThingDoorBellCallModel(devId, type, messageId, startTime, cid);
        calls.put(messageId, model);
        for (ThingSmartDoorBellObserver observer : observers) {
            observer.doorBellCallDidReceivedFromDevice(model, ThingHomeSdk.getDataInstance().getDeviceBean(devId));
        }
    }

    @Override
    public List<ThingSmartDoorBellObserver> getAllObservers() {
        return new ArrayList<>(observers);
    }
}
