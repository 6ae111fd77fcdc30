/*
 * Keeps middle-service subscribers to pushed messages and bridges MessagePushManager to them.
 * Subscribers are stored in multiListen by protocol function name and listener key. Add and remove
 * answer on the main thread through the scCallBack_ callback in the request parameters. The first
 * successful add creates the bridge listener, and initController forwards each message to whatever
 * bridge exists at that moment. Messages arriving before any add therefore reach no subscriber.
 */
package com.braderix.messagepush.push.controller

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMultiplesListen
import com.dylanc.longan.mainThread
import com.braderix.messagepush.push.MessagePushListener
import com.braderix.messagepush.push.MessagePushManager
import com.braderix.messagepush.push.middleserivce.MessagePushServiceUtil

object MessagePushController {
    private val multiListen = YRMultiplesListen()
    /**
     * Null until the first successful addPushingListener and never reset afterwards, including by
     * remove.
     */
    private var listener: MessagePushListener? = null

    fun getListener(): MessagePushListener? {
        return listener
    }

    fun getMultiListen(): YRMultiplesListen {
        return multiListen
    }

    fun invokeListenResponseScCallback(
        parameters: Map<String, Any>?,
        response: YRMiddleServiceResponse<Any?>
    ) {
        mainThread {
            // The caller's callback travels inside the request parameters
            val listener = parameters?.get("scCallBack_") as? YRMiddleServiceListener
            // If the callback is missing or has the wrong type, the response is dropped.
            listener?.onCall(response)
        }
    }

    fun addPushingListener(
        protocol: Map<String, String>?,
        listenerKey: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        val protocolFunctionName =
            MessagePushServiceUtil.getMiddleServiceFunctionName(protocol)
        // A blank function name or a missing key or listener gets a parameter error, and nothing
        // is stored.
        if (protocolFunctionName.isEmpty() || listenerKey == null || listener == null) {
            val response = YRMiddleService.errorParametersResponse<Any?>("")
            invokeListenResponseScCallback(parameters, response)
            return
        }
        multiListen.addListen(protocolFunctionName, listenerKey, listener)
        invokeListenResponseScCallback(parameters, YRMiddleService.okResponse(true))
        // Only the first add builds the bridge and captures that call's function name, so later
        // adds under another name do not change where messages go.
        if (this.listener == null) {
            this.listener = object : MessagePushListener {
                override fun onReceiveMessage(message: Map<String, Any?>) {
                    mainThread {
                        val response = YRMiddleService.okResponse<Map<String, Any?>>(message)
                        // Posted to the main thread, so subscribers run there whatever thread
                        // dispatched the message.
                        getMultiListen().callBack(protocolFunctionName, response)
                    }
                }
            }
        }
    }

    fun removePushingListener(
        protocol: Map<String, String>?,
        listenerKey: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        val functionName =
            MessagePushServiceUtil.getMiddleServiceFunctionName(protocol)
        if (functionName.isEmpty() || listenerKey == null || listener == null) {
            val response = YRMiddleService.errorParametersResponse<Any?>("")
            invokeListenResponseScCallback(parameters, response)
            return
        }
        // Removal goes by function name and key; the listener argument only has to be non-null.
        multiListen.removeListen(functionName, listenerKey)
        invokeListenResponseScCallback(parameters, YRMiddleService.okResponse(true))
    }

    fun initController() {
        MessagePushManager.setListener(object : MessagePushListener {
            override fun onReceiveMessage(message: Map<String, Any?>) {
                // getListener is read on each message, so a bridge created after initController
                // still receives messages.
                getListener()?.onReceiveMessage(message)
            }

        })
    }
}
