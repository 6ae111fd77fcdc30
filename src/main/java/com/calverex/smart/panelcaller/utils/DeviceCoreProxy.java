package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingGroup;

/** The panel caller's way to the SDK's caches and groups. */
public final class DeviceCoreProxy {
    private DeviceCoreProxy() {
    }

    public static BusinessInjectManager getInjectorEntrance() {
        return BusinessInjectManager.getInstance();
    }

    /** Group groupId; dismissing it asks the cloud ("thing.m.group.dismiss"). */
    public static IThingGroup newGroupInstance(long groupId) {
        return ThingHomeSdk.newGroupInstance(groupId);
    }
}
