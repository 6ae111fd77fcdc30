/*
 * Receives a device-based scene recommendation, possibly null, or an error code and message.
 */
package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.recommend.DeviceRecommendScene

interface IRecommendWithDevicesV1Result {
    fun onSuccess(result: DeviceRecommendScene?)
    fun onError(errorCode: String?, errorMessage: String?)
}
