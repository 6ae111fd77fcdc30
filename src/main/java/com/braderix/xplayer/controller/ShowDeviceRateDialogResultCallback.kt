/*
 * Records the user's rate-dialog choice for one device. Confirm sends status 1 and opens the rate
 * URL in a browser through the application context. Decline sends status 2. The type argument is
 * not read.
 */
package com.braderix.xplayer.controller

import android.app.Application
import com.mivizo.base.utils.YRActivityManager
import com.braderix.xplayer.ui.repository.YRPlatformApi

internal class ShowDeviceRateDialogResultCallback(
    private val deviceId: String,
    private val rateUrl: () -> String
) :
    ((Int, Boolean) -> Unit) {
    override fun invoke(type: Int, needRate: Boolean) {
        if (needRate) {
            YRPlatformApi.updateDeviceRateState(
                deviceId = deviceId,
                status = 1,
                callback = AcceptedRateStateCallback
            )
            // The URL supplier is called only on confirm with an application present, so the URL
            // is never built on a decline.
            val app: Application? = YRActivityManager.application
            if (app != null) {
                XPlayerController.openBrowser(app, rateUrl())
            }
        } else {
            YRPlatformApi.updateDeviceRateState(
                deviceId = deviceId,
                status = 2,
                callback = DeclinedRateStateCallback
            )
        }
    }
}
