package com.calverex.smart.sdk.api;

/** The Matter side of the app's own Thread devices: may one join Matter, and opening it to Matter (its manual code). */
public interface IThingMatterSupport {
    void isThreadDeviceCanAttachedToMatter(String devId, IThingDataCallback<Boolean> callback);

    void attachThreadDeviceToMatter(String devId, IThingDataCallback<String> callback);
}
