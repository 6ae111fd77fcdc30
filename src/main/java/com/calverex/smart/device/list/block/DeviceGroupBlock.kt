/*
 * Opens a device group's panel in response to group-jump events. Each event stores the group id
 * and schedules a main-thread runnable. When it fires, the runnable looks up the group bean
 * through the device list service's config and hands it, together with the admin flag, to the
 * panel caller service. Destroying the owner cancels any pending run.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel

class DeviceGroupBlock(private val activity: Activity, lifecycleOwner: LifecycleOwner) :
    BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {

    /**
     * Holds the id from the latest event; the runnable reads it only when it fires, so a later
     * event retargets a pending jump.
     */
    private var gid: Long = 0L

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Lazy, so the first-click deal is inserted at most once, on the first run that reaches the
     * panel caller, and only if both services resolve.
     */
    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf(AbsPanelCallerService::class)?.apply {
            serviceOf(AbsCustomPanelService::class)?.apply {
                insertFirstClickDeal(true, generateFirstDeviceClickDeal())
            }
        }
    }

    private val runner: Runnable by lazy {
        Runnable {
            // If the service or its config is missing, the run does nothing.
            serviceOf(AbsDeviceListService::class)?.deviceListConfig?.apply {
                val gb = deviceCoreProxy.getGroupBean(gid)
                // An id with no matching group bean opens no panel.
                if (null != gb) {
                    panelCallerService?.goPanel(
                        activity,
                        gb,
                        relationManager.isAdmin
                    )
                }
            }
        }
    }

    override fun run(bundle: Bundle?) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops a pending jump from opening a panel after the owner is destroyed.
        handler.removeCallbacks(runner)
    }

    fun onEvent(event: GroupDeviceJumpEventModel) {
        L.d("DeviceGroupBlock", "receive group created event")
        gid = event.groupId
        // Only the latest event opens the group panel, one second later
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 1000L)
    }

}
