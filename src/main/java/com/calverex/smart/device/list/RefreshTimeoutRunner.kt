/*
 * Enforces a 20-second refresh limit on the main looper. When time runs out, it refreshes the
 * provider and forces the list state to NORMAL if it isn't already.
 */
package com.calverex.smart.device.list

import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState

/**
 * Handling refresh timeout
 *
 */
class RefreshTimeoutRunner(private val provider: DeviceListProvider) {

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val runner: Runnable by lazy {
        Runnable {
            logDevList("refresh timeout, stop progress")
            provider.refreshSelf()
            // If the service is null, the check is still not true, but the switch call is also
            // null-safe, so nothing switches.
            if (serviceOf(AbsDeviceListService::class)?.deviceListConfig?.deviceListStateHolder?.isInStates(
                    DeviceListState.STATE_NORMAL
                ) != true
            ) {
                serviceOf(AbsDeviceListService::class)?.deviceListConfig?.deviceListStateHolder?.switchState(
                    DeviceListState.STATE_NORMAL, "no device list refresh "
                )
            }
        }
    }

    /**
     * Cancel timeout processing
     *
     */
    fun cancelRunner() {
        handler.removeCallbacks(runner)
    }

    /**
     * Start counting time
     *
     */
    fun startCountdown() {
        // Clearing first restarts the countdown instead of stacking a second timeout.
        handler.removeCallbacks(runner)
        // 20 * 1000 = 20000 ms, so the timeout fires 20 seconds after the latest start.
        handler.postDelayed(runner, 20 * 1000)
    }
}
