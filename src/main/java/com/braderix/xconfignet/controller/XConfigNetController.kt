/*
 * Handles this module's two routed calls. One looks up a device icon by type and returns it. The
 * other opens the camera failure page over the current activity. Both report their result through
 * the listener, and a null listener is simply skipped.
 */
package com.braderix.xconfignet.controller

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.braderix.xconfignet.ui.activity.MatchLpCameraFailActivity
import com.braderix.xconfignet.ui.helper.ResHelper

object XConfigNetController {

    fun respondToListener(
        listener: YRMiddleServiceListener?,
        response: YRMiddleServiceResponse<*>?
    ) {
        listener?.let {
            it.onCall(response)
        }
    }

    /**
     * Reads "action"; only "resGetDeviceIconByType" is handled, looking up the icon from "type"
     * via ResHelper and answering ok with it. Any other value, including a missing action, answers
     * the parameters error "unknown action", and every path answers once.
     */
    fun handleGetDeviceIcon(parameters: Map<String, Any>?, listener: YRMiddleServiceListener?) {
        val action = DataFormatUtil.parseParamAsString(parameters, "action")
        var response: YRMiddleServiceResponse<*>? = null
        when(action) {
            "resGetDeviceIconByType" -> {
                val iconType = DataFormatUtil.parseParamAsString(parameters, "type")
                val icon = ResHelper.getInstance().getDeviceIcon(iconType)
                response = YRMiddleService.okResponse(icon)
            }
            else -> {
                response = YRMiddleService.errorParametersResponse("unknown action")
            }
        }
        respondToListener(listener, response)
    }

    fun showCameraFailPage(parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        val type = DataFormatUtil.parseParamAsInt(parameters, "type")
        val currentActivity = YRActivityManager.getCurrentActivity()
        // With no live activity to start from, the page is not opened and the listener gets ok
        // with false; otherwise it gets ok with true after the start call.
        if (currentActivity == null || currentActivity.isDestroyed) {
            listener?.onCall(YRMiddleService.okResponse(false))
            return
        }
        YRActivityManager.getCurrentActivity()?.let {
            MatchLpCameraFailActivity.start(it, type)
            listener?.onCall(YRMiddleService.okResponse(true))
        }
    }


}
