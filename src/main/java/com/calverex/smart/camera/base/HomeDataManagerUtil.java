package com.calverex.smart.camera.base;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

/** The SDK's cache of homes and their devices, as the camera kit reads it. */
public final class HomeDataManagerUtil {
    private HomeDataManagerUtil() {
    }

    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }
}
