/*
 * Declares preloading a panel against an activity and switching the shown panel, where a device
 * id, a group id (0 by default) and extra bundles select the target.
 */
package com.calverex.smart.paneltab.api

import android.app.Activity
import android.os.Bundle

interface IThingPanelTabEntranceVM {

    fun preloadPanel(
        context: Activity,
        deviceId: String? = null,
        groupId: Long = 0L,
        launchExtra: Bundle? = null,
        contextExtra: Bundle? = null,
        isTab: Boolean = true
    )

    fun shiftPanel(deviceId: String? = null, groupId: Long = 0L, params: Bundle? = null)
}
