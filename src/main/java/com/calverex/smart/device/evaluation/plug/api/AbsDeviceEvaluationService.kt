/*
 * Abstract micro-service base for device evaluation, and NAME holds its fully qualified class name
 * as a string constant.
 */
package com.calverex.smart.device.evaluation.plug.api

import com.calverex.smart.api.service.MicroService

abstract class AbsDeviceEvaluationService : MicroService(), IDeviceEvaluationService {

    companion object {
        const val NAME = "com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService"
    }

}
