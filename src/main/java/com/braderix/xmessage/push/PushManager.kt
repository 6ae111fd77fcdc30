/*
 * Connects this module to the push service through YRMiddleServiceManager routes. It fetches the
 * push token, caching valid ones in MsgConfigureManager.msgPushToken, and it registers or removes
 * a listener that passes incoming payloads to one PushReceiver. Each add first sends a remove
 * request, and channel setup is passed to PushHelper.
 */
package com.braderix.xmessage.push

import android.annotation.SuppressLint
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xmessage.base.MsgConfigureManager

/**
 * Android推送消息管理器
 */
@SuppressLint("StaticFieldLeak")
object PushManager {

    private val tag: String = this.javaClass.simpleName

    /**
     * Single receiver held for the object's lifetime; every listener added here delivers its
     * payloads to it.
     */
    private val receiver: PushReceiver? = PushReceiver()

    /**
     * 获取异步的推送token字符串
     * */
    fun requestPushToken(callback: (String) -> Unit) {
        // The callback receives the cached token, not the raw reply, so an invalid reply leaves
        // the previously cached value in place.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmessagepush/getpushtoken",
            emptyMap()
        ) { response ->
            var token = DataFormatUtil.parseString(response.responsed)
            // An empty reply is mapped to "-1", a value isValidPushToken rejects, so it is never
            // cached.
            if (token.isEmpty()) {
                token = "-1"
            }
            XLogHelper.e(tag, "-->> getPushTokenAsync $token")
            if (isValidPushToken(token)) {
                MsgConfigureManager.msgPushToken = token
            }
            callback.invoke(MsgConfigureManager.msgPushToken)
        }
    }

    /**
     * 获取同步的推送token字符串
     * */
    fun getPushToken(): String {
        // Starts the async request but returns the cache at once; unless the request finishes
        // synchronously, the result is the token cached before this call.
        this.requestPushToken {}
        return MsgConfigureManager.msgPushToken
    }

    /**
     * 注册push事件监听
     * */
    fun addPushListener(callback: (Boolean) -> Unit) {
        // A removal request is sent before each add, with its result ignored, so any earlier
        // registration on the route is asked to go before the new one.
        PushManager.removePushListener {}
        YRMiddleServiceManager.listening(
            route = "yrcx://yrmessagepush/pushingListener/add",
            caller = this,
            parames = mutableMapOf(
                "scCallBack_" to YRMiddleServiceListener { response ->
                    val isSucceed = DataFormatUtil.parseBoolean(response?.responsed)
                    // Reports the add result, which is parsed from the reply as a Boolean.
                    callback.invoke(isSucceed)
                }),
            listener = { response ->
                if (response != null && response.code == 1000) {
                    // Only responses with code 1000 are treated as messages; the safe cast gives
                    // null for a payload that is not a map, and that payload is dropped.
                    val messageData = response.responsed as? Map<String, Any?>
                    XLogHelper.e(tag, "-->> pushListenerAdd messageData \n $messageData")
                    messageData?.let { this.receiver?.onMessageReceived(it) }
                }
            }
        )
    }

    /**
     * 解除push事件监听
     * */
    fun removePushListener(callback: (Boolean) -> Unit) {
        // The listener is empty because removal reports its outcome only through the scCallBack_
        // entry.
        YRMiddleServiceManager.listening(
            route = "yrcx://yrmessagepush/pushingListener/remove",
            caller = this,
            parames = mutableMapOf(
                "scCallBack_" to YRMiddleServiceListener { response ->
                    val isSucceed = DataFormatUtil.parseBoolean(response?.responsed)
                    callback.invoke(isSucceed)
                }),
            listener = {}
        )
    }

    /**
     * 创建通知渠道
     * */
    fun createNotificationChannels() {
        PushHelper.createNotificationChannels()
    }

    /**
     * 判断push token是否合法
     * */
    fun isValidPushToken(pushToken: String?): Boolean {
        // Rejects null, empty and the "-1" placeholder: "-1" gives false and "abc" gives true.
        return null != pushToken && 0 != pushToken.length && "-1" != pushToken
    }
}
