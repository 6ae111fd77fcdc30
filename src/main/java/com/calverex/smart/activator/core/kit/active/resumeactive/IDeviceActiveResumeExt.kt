package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse

/** A pairing step that can tell the networks a device hears and go on with a paused pairing. */
interface IDeviceActiveResumeExt {
    fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean>>)

    fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder)
}
