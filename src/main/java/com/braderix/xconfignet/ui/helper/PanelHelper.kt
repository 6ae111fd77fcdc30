/*
 * Opens panel pages by sending an "openpage" request to the yrxpanel service, and offers a
 * home-panel shortcut that turns the reply into a success flag.
 */
package com.braderix.xconfignet.ui.helper

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import java.util.HashMap

object PanelHelper {
    private val TAG = this::class.java.simpleName

    private fun notifyResult(
        function: ((Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>?
    ) {
        // Success means the response code is exactly 1000; a null response reports false.
        function?.invoke(response?.code == 1000)
    }

    fun openHomePanel(callback: ((Boolean) -> Unit)?) {
        val parameters = HashMap<String, Any>()
        parameters["type"] = 11
        openPanel("YRHomePannel", parameters, true) { response ->
            notifyResult(callback, response)
        }
    }

    fun openPanel(
        uiid: String,
        requestParam: Map<String, Any>?,
        isLocal: Boolean,
        listener: YRMiddleServiceListener?
    ) {
        // "uiid" is always sent, "panelType" is set to "local" only when isLocal is true, and
        // "requestParam" is added only when it is non-null.
        val param = linkedMapOf<String, Any>(
            "uiid" to uiid
        )
        if (isLocal) {
            param["panelType"] = "local"
        }
        if (requestParam != null) {
            param["requestParam"] = requestParam
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/openpage", param, listener)
    }
}
