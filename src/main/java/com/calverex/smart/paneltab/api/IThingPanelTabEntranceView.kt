/*
 * Entrance view contract that exposes its hosting fragment, switches to a device or group panel or
 * to a mini app by entry code, and takes enter and leave notifications, inheriting loading, error
 * and empty-state display.
 */
package com.calverex.smart.paneltab.api

import android.os.Bundle
import androidx.fragment.app.Fragment

interface IThingPanelTabEntranceView: IThingPanelTabStatusView {

    fun getEntranceFragment(): Fragment

    fun shiftPanel(
        deviceId: String? = null,
        groupId: Long = 0L,
        initialParams: Bundle? = null,
        contextParams: Bundle? = null,
        isTab: Boolean = true
    )

    fun shiftMiniApp(entryCode: String, initialParams: Bundle? = null)

    fun onEnter()

    fun onLeave()
}
