package com.calverex.smart.sdk.api;

import java.util.HashMap;
import java.util.Map;

/** Activates a device the app itself found (a Bluetooth device by its MAC). */
public interface IThingSelfActivator {
    void activateBTDeviceV2(long homeId, String productKey, String mac, Map<String, Object> versions,
                            HashMap<String, Object> extras, IThingDevActivatorListener listener);
}
