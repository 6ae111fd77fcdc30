/*
 * Lets other native components push events to the React Native side through the middle-service
 * interface. request and requestAsync both go through dealMiddleEvent, which handles only the
 * "postevent" function name. For that name it passes the parameters to
 * YRRNBridgeManager.sendBroadcast and answers with an ok response holding an empty map.
 * requestAsync delivers the same result on the main thread, and listening answers any given
 * listener with the no-function error.
 */
package com.braderix.yrrnbridge

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread

class YRRNBridge : YRMiddleService() {

    private fun dealMiddleEvent(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any?>?): YRMiddleServiceResponse<*>
    {
        // The function name is read from the protocol map, so a null protocol or a missing key
        // takes the error branch.
        if("postevent" == protocol?.get("YRMiddleServiceFunctionName")) {
            YRRNBridgeManager.sendBroadcast(parameters)
            val map = hashMapOf<String,Any>()
            // okResponse is built once for the log text and again for the return value.
            YRLog.debug(TAG,"protocol = $protocol,parameters = $parameters,Response=${okResponse(map)}")
            return okResponse(map)
        }else{
            YRLog.debug(TAG,"protocol = $protocol,parameters = $parameters,Response=${errorNoFunctionResponse()}")
            return errorNoFunctionResponse()
        }
    }

    /**
     * 监听
     */
    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        listener?.onCall(errorNoFunctionResponse())
    }

    override fun registerSelf(application: Application?) {
        // Registers this service under the key "yrrnbridge" by its fully qualified class name.
        YRMiddleServiceManager.registerServiceClass("yrrnbridge",YRRNBridge::class.java.name,
            "RN桥接原生服务组件")
    }

    /**
     * 同步请求
     */
    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any?>?
    ): YRMiddleServiceResponse<*> {
        return dealMiddleEvent(protocol,parameters)
    }

    /**
     * 异步请求
     */
    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        mainThread {
            listener?.onCall(dealMiddleEvent(protocol,parameters))
        }
    }
}
