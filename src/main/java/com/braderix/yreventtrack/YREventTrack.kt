/*
 * Exposes the tracker to the middle-service framework: registers under yreventtrack, answers a
 * synchronous init that sets the upload base URL, and handles asynchronous puttrack and init calls
 * whose replies are posted on the main thread.
 */
package com.braderix.yreventtrack

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.dylanc.longan.mainThread

class YREventTrack : YRMiddleService() {
    override fun registerSelf(application: Application) {
        YRMiddleServiceManager.registerServiceClass(
            "yreventtrack",
            YREventTrack::class.java.name,
            "埋点工具"
        )
    }

    override fun request(
        protocol: Map<String, String>?,
        params: Map<String, Any>?
    ): YRMiddleServiceResponse<*> {
        if ("init" == protocol?.get("YRMiddleServiceFunctionName")) {
            val baseUrl = params?.get("baseUrl") as? String
            TrackManager.instance.updateBaseUrl(baseUrl)
            // Reports whether a base URL was given; a null one keeps the old URL and still starts
            // the upload timer.
            return okResponse(baseUrl != null)
        }
        return errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: Map<String, String>?,
        params: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        if ("puttrack" == protocol?.get("YRMiddleServiceFunctionName")) {
            // A missing or non-Int type throws to the caller before anything is stored, and the
            // listener is never called.
            val type = params?.get("type") as? Int
                ?: throw IllegalArgumentException("Required value was null.")
            // Example: params with type 3 and no uuid store a row with an empty uuid and a null
            // ext.
            val uuid = params?.get("uuid") as? String ?: ""
            val ext = params?.get("ext") as? String
            TrackManager.instance.insertTrack(type, uuid, ext)
            mainThread { listener?.onCall(okResponse(true)) }
        } else if ("init" == protocol?.get("YRMiddleServiceFunctionName")) {
            val baseUrl = params?.get("baseUrl") as? String
            TrackManager.instance.updateBaseUrl(baseUrl)
            mainThread { listener?.onCall(okResponse(baseUrl != null)) }
        } else {
            mainThread { listener?.onCall(errorNoFunctionResponse()) }
        }
    }

    override fun listening(
        protocol: Map<String, String>?,
        listener: Any?,
        params: Map<String, Any>?,
        midListener: YRMiddleServiceListener?
    ) {
        // Replies with the no-function error directly on the calling thread, not through
        // mainThread.
        midListener?.onCall(errorNoFunctionResponse())
    }
}
