/*
 * Single entry point that forwards device data-point maps to one shared HealthNotifyService.
 */
package com.calverex.smart.messagepush.notification

object HealthNotifyController {
    /**
     * The service is created on the first resolve call and reused after that.
     */
    private val healthNotifyService: HealthNotifyService by lazy { HealthNotifyService() }

    fun resolve(devId: String, dpCodeMap: Map<String, Any?>) {
        healthNotifyService.resolve(devId, dpCodeMap)
    }
}
