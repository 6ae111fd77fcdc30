/*
 * Builds a request for the "thing.m.rtc.session.init" API, version "1.0", posting the device ID.
 * It flags the request as needing a session and sends it asynchronously, so the result arrives
 * only through the listener.
 */
package com.calverex.smart.transferpeertopeer.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class P2PBusiness : Business() {

    companion object {
        const val API_REQUEST_SESSION_INIT = "thing.m.rtc.session.init"
    }

    fun requestP2PSessionInit(devId: String, listener: ResultListener<JSONObject>) {
        val api = ApiParams(API_REQUEST_SESSION_INIT, "1.0")
        api.putPostData("devId",devId)
        api.setSessionRequire(true)
        asyncRequest(api, listener)
    }
}
