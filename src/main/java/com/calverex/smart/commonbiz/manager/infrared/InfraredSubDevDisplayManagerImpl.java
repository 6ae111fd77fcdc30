package com.calverex.smart.commonbiz.manager.infrared;

import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The infrared sub-devices' display choices kept in memory, by "homeId-gatewayId". */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {
    private final Map<String, Boolean> settings = new ConcurrentHashMap<>();

    @Override
    public void clearSettingsMemoryCache() {
        settings.clear();
    }
}
