package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;

import java.util.List;

/** The doorbell calls the phone is told of, by their message id. */
public interface IThingIPCDoorBellManager {
    /** The user turned the call down on this phone. */
    void refuseDoorBellCall(String messageId);

    /** Keeps a call a push told of and tells the observers. */
    void generateCallModel(String devId, String type, String messageId, long startTime, String cid);

    List<ThingSmartDoorBellObserver> getAllObservers();
}
