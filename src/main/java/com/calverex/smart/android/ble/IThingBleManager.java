package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.ExtModuleStatusListener;

public interface IThingBleManager {
    int getExtModuleType(String devId);

    void registerExtModuleStatus(ExtModuleStatusListener listener);

    void unregisterExtModuleStatus(ExtModuleStatusListener listener);
}
