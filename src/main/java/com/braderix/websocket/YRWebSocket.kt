/*
 * Publishes the websocket controller as the middle service "yrwebsocket". registerSelf first sets
 * up activity lifecycle tracking and the connection monitor, then registers the class by name.
 * Calls are routed by the function name in the protocol map. request serves synchronous queries,
 * requestAsync serves connect, disconnect, send and the query calls, and listening adds or removes
 * connection-state and message listeners. Any name that does not match is answered with
 * errorNoFunctionResponse.
 */
package com.braderix.websocket

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.YRActivityManager
import com.braderix.websocket.analytics.YRWebSocketAnalytics
import com.braderix.websocket.controller.YRWebSocketController
import com.braderix.websocket.controller.YRWebSocketManager
import com.braderix.websocket.tools.runOnMainThread

class YRWebSocket : YRMiddleService() {
    override fun registerSelf(application: Application?) {
        // Lifecycle tracking and the monitor are set up before the service becomes reachable by
        // name.
        initMiddleService(application)
        YRMiddleServiceManager.registerServiceClass("yrwebsocket", YRWebSocket::class.java.name, "yrwebsocket module")
    }

    private fun initMiddleService(application: Application?) {
        YRActivityManager.registerLifeCycle(application)
        YRWebSocketManager.registerWebSocketMonitor()
    }

    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {
        var response: YRMiddleServiceResponse<*>
        // The synchronous path handles only update_configure, queryinfo and analytics_report.
        // connect, disconnect and send made through request fall through to the no-function error.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("update_configure", protocol)) {
            response = okResponse(YRWebSocketController.configure(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("queryinfo", protocol)) {
            response = okResponse(YRWebSocketController.getConnectionStatistics(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("analytics_report", protocol)) {
            response = okResponse(YRWebSocketAnalytics.getStatsSnapshot())
        } else {
            response = errorNoFunctionResponse()
        }
        return response
    }

    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("connect", protocol)) {
            // Controller callbacks are posted to the main thread, so the listener for connect,
            // disconnect and send always runs there.
            YRWebSocketController.connect(parameters) {
                runOnMainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("disconnect", protocol)) {
            YRWebSocketController.disconnect(parameters) {
                runOnMainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("send", protocol)) {
            YRWebSocketController.send(parameters) {
                runOnMainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("update_configure", protocol)) {
            // The configure step itself runs on the main thread, and the listener is called from
            // there too.
            runOnMainThread {
                val result = YRWebSocketController.configure(parameters)
                listener?.onCall(okResponse(result))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("queryinfo", protocol)) {
            // queryinfo and analytics_report are answered at once on the calling thread, with no
            // main-thread hop.
            val result = YRWebSocketController.getConnectionStatistics(parameters)
            listener?.onCall(okResponse(result))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("analytics_report", protocol)) {
            val result = YRWebSocketAnalytics.getStatsSnapshot()
            listener?.onCall(okResponse(result))
        } else {
            // An unknown function is reported on the main thread through the controller's
            // invokeListener, not by calling the listener directly.
            runOnMainThread {
                YRWebSocketController.invokeListener(listener, errorNoFunctionResponse())
            }
        }
    }

    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Listening matches against the whole function path, such as "connectstate/add", using
        // checkServiceAllFunctionNameAssignable instead of the single-name check.
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("connectstate/add", protocol)) {
            YRWebSocketController.addConnectionEventListener(protocol, parameters, lifeCycle, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("connectstate/remove", protocol)) {
            YRWebSocketController.removeConnectionEventListener(protocol, parameters, lifeCycle, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("receivemsg/add", protocol)) {
            YRWebSocketController.addMessageEventListener(protocol, parameters, lifeCycle, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("receivemsg/remove", protocol)) {
            YRWebSocketController.removeMessageEventListener(protocol, parameters, lifeCycle, listener)
        } else {
            // An unmatched listening call reports its error through the parameters, by way of
            // invokeListenResponseScCallback, instead of through the listener.
            YRWebSocketController.invokeListenResponseScCallback(parameters, errorNoFunctionResponse())
        }
    }
}
