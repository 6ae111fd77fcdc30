package com.calverex.smart.activator.core.kit

import com.calverex.smart.home.sdk.ThingHomeSdk

/** What the SDK knows of a home's devices for pairing. */
object ThingActivatorInstance {
    /** The home's online devices that can pair others at once ("lightning"): those whose meta says supportLightning. */
    fun getSupportLightningActiveDevices(homeId: Long): List<String> =
        ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)
            .filter { it.isOnline && it.meta?.get("supportLightning") == true }
            .map { it.devId }
}
