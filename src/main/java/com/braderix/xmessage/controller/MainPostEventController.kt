/*
 * Forwards add and remove requests for main-app events to two middle-service routes, passing the
 * caller's listenerKey through unchanged along with an scCallBack_ listener in params.
 */
package com.braderix.xmessage.controller

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

object MainPostEventController {

    fun addListener(listenerKey: Any, callback: (params: Map<String, Any>?) -> Unit) {
        val params = mutableMapOf<String, Any>()
        // This scCallBack_ listener only logs, so event data reaches the caller through the
        // trailing callback instead.
        params["scCallBack_"] = YRMiddleServiceListener { response ->
            YRLog.e(TAG, "-->> addMainPostEventListener scCallBack_ response ${response}")
        }
        YRMiddleServiceManager.listening("yrcx://yrmainapp/main_receive_event/add", listenerKey, params) { response ->
            YRLog.e(TAG, "-->> addMainPostEventListener callback response ${response}")
            // A null response, or a responsed value that is not a map, gives the caller null.
            callback.invoke(response?.responsed as? Map<String, Any>)
        }
    }

    fun removeListener(listenerKey: Any, callback: (success: Boolean) -> Unit) {
        val params = mutableMapOf<String, Any>()
        params["scCallBack_"] = YRMiddleServiceListener { response ->
            YRLog.e(TAG, "-->> removeMainPostEventListener scCallBack_ response ${response}")
            // Removal success is reported here rather than in the trailing callback: true only for
            // a non-null response with code 1000.
            callback.invoke(response != null && response.code == 1000)
        }
        YRMiddleServiceManager.listening("yrcx://yrmainapp/main_receive_event/remove", listenerKey, params) { response ->
            YRLog.e(TAG, "-->> removeMainPostEventListener callback response ${response}")
        }
    }

}
