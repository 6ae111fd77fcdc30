/*
 * Registers and unregisters device-change listeners through the middle-service router, keyed by a
 * caller-supplied listener key. Adding attaches a scCallBack_ listener whose response is ignored,
 * and forwards the map payload of each listening response to the caller. Removing does the
 * reverse: it ignores the listening response and reports only whether the scCallBack_ response
 * carried code 1000.
 */
package com.braderix.yrxhome.websocket

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse

class WebRtcProcessor {
    fun addDeviceChangedListener(
        listenerKey: Any,
        callback: (Map<*, *>?) -> Unit
    ) {
        YRMiddleServiceManager.listening("yrcx://yrmainapp/deviceonchanged/add", listenerKey, mutableMapOf<String, Any>(
            "scCallBack_" to YRMiddleServiceListener { response: YRMiddleServiceResponse<*>? ->
                ignoreAddResponse(response)
            },
        )) { response: YRMiddleServiceResponse<*>? ->
            deliverMapResponse(callback, response)
        }
    }

    fun removeDeviceChangedListener(
        listenerKey: Any,
        callback: (Boolean) -> Unit
    ) {
        val listener = YRMiddleServiceListener { response: YRMiddleServiceResponse<*>? ->
            deliverSuccessResponse(callback, response)
        }
        YRMiddleServiceManager.listening("yrcx://yrmainapp/deviceonchanged/remove", listenerKey, mutableMapOf<String, Any>(
            "scCallBack_" to listener
        )) { response: YRMiddleServiceResponse<*>? ->
            ignoreRemoveResponse(response)
        }
    }

    companion object {
        /**
         * Shared instance; the class keeps no state of its own.
         */
        val instance = WebRtcProcessor()

        private fun ignoreAddResponse(response: YRMiddleServiceResponse<*>?) = Unit

        private fun ignoreRemoveResponse(response: YRMiddleServiceResponse<*>?) = Unit

        private fun deliverMapResponse(
            callback: (Map<*, *>?) -> Unit,
            response: YRMiddleServiceResponse<*>?
        ) {
            // A null response or a payload that is not a map reaches the callback as null.
            val data = response?.responsed as? Map<*, *>
            callback(data)
        }

        private fun deliverSuccessResponse(
            callback: (Boolean) -> Unit,
            response: YRMiddleServiceResponse<*>?
        ) {
            // A null response counts as failure, since null never equals 1000.
            callback(response?.code == 1000)
        }
    }
}
