package com.calverex.smart.commonbiz.manager.infrared;

import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;

/** Forgets the infrared sub-devices' display choices, which the device detail's store keeps in memory by home and gateway. */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {
    @Override
    public void clearSettingsMemoryCache() {
        com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl.getInstance().clearSettingsMemoryCache();
    }
}
