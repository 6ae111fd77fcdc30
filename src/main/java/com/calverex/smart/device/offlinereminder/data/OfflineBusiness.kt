/*
 * Fetches the offline warning text over the network: it builds API params for one endpoint and
 * version, and the parsed OffLineWarnText is passed to the caller's listener asynchronously.
 */
package com.calverex.smart.device.offlinereminder.data

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import javax.inject.Inject

class OfflineBusiness @Inject constructor() : Business() {
    fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>) {
        val thingApiParams: ThingApiParams = ApiParams("thing.m.client.conf.get", "1.0")
        // Marks the request as needing a logged-in session.
        thingApiParams.setSessionRequire(true)
        asyncRequest(thingApiParams, OffLineWarnText::class.java, listener)
    }
}
