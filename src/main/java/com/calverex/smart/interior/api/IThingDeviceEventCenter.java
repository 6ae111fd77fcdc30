package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IDevExtendListener;

/** The device plugin's event center: listeners told of every device's events. */
public interface IThingDeviceEventCenter {
    void registerGlobalDevListener(IDevExtendListener listener);

    void unRegisterGlobalDevListener(IDevExtendListener listener);

    void registerGlobalDevListener(com.calverex.smart.sdk.api.IDevListener listener);

    void unRegisterGlobalDevListener(com.calverex.smart.sdk.api.IDevListener listener);
}
