package com.calverex.smart.device.evaluation.plug.api

import android.app.Activity

/** The device evaluation feature: opens a device's evaluation page. */
interface IDeviceEvaluationService {
    fun goToDeviceEvaluationPage(activity: Activity, devId: String)
}
