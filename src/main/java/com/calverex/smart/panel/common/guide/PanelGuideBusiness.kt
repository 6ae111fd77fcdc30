/*
 * Fetches the guide settings for a device and pid through a request that needs a session, and
 * hands the parsed PanelGuideResp to the caller's listener asynchronously.
 */
package com.calverex.smart.panel.common.guide

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class PanelGuideBusiness : Business() {

    fun queryPanelGuide(deviceId: String, pid: String, callback: ResultListener<PanelGuideResp>) {
        val apiParams: ThingApiParams = ApiParams("m.life.device.init.guide.info", "1.0")
        apiParams.apply {
            isSessionRequire = true
            putPostData("devId", deviceId)
            putPostData("pid", pid)
        }
        asyncRequest(apiParams, PanelGuideResp::class.java, callback)
    }

}
