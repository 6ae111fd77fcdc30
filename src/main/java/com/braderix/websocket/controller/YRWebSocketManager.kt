/*
 * Keeps a process-wide registry of WebSocket managers keyed by an identifier string, and routes
 * connect, configure, send and disconnect requests to the manager for that key. connect builds a
 * manager through WsManager.Builder only when none is registered, then asks it to start
 * connecting; addManager disconnects any different instance it replaces. sendMessage and
 * disconnect also report outcomes to YRWebSocketAnalytics, and getConnectionState turns WsStatus
 * into a small string map. registerWebSocketMonitor ties app foreground and background changes and
 * network changes to checkAndReconnectAll, and the isAppOnBackground flag it maintains decides
 * whether a regained network triggers reconnection.
 */
package com.braderix.websocket.controller

import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.websocket.analytics.YRWebSocketAnalytics
import com.braderix.websocket.tools.NetworkChangedListener
import com.braderix.websocket.tools.YRNetworkMonitor
import com.braderix.websocket.wswraper.IWsManager
import com.braderix.websocket.wswraper.WsConnectionModel
import com.braderix.websocket.wswraper.WsManager
import com.braderix.websocket.wswraper.WsOkHttpManager
import com.braderix.websocket.wswraper.WsStatus
import com.braderix.websocket.wswraper.isValid
import com.braderix.websocket.wswraper.toClientModel


object YRWebSocketManager {
    /**
     * Maps each identifier to its manager; empty keys are never stored because addManager,
     * getManager and removeManager all ignore them.
     */
    private val managers = mutableMapOf<String, IWsManager>()
    private val logTag = buildLogTag(javaClass.simpleName)

    /**
     * 添加新的ws管理对象;添加策略：
     * 1> 如果已经管理对象中存在此key，则先移除旧的对象，再添加新的对象
     * 2> 如果不存在则直接添加
     *
     * @param key key用于区分ws
     * @param wsManager IWsManager 详细见IWsManager类
     */
    fun addManager(key: String, wsManager: IWsManager) {
        // An empty key is dropped silently, so the manager passed in is neither stored nor
        // disconnected.
        if (key.isEmpty()) return
        // 每次add操作做两件事情，1 移除老的连接，2 添加新的实例
        val oldManager = getManager(key)
        // This is an identity check: re-adding the same instance under its own key keeps it
        // connected, while a different instance replaces the old one and disconnects it.
        if (oldManager != null && oldManager !== wsManager) {
            oldManager.disconnect()
        }
        removeManager(key)
        managers[key] = wsManager
    }

    /**
     * 生效配置对象
     *
     * @param key key用于区分ws
     * @param configure 配置内容
     * @return boolean 是true，否false，表示是否设置成功，
     * 管理类不存在时返回false
     */
    fun configure( key: String,
        configure: Map<String, Any?>?): Boolean {
        // Returns false without touching anything when no manager is registered; a null configure
        // map is still passed on to applyConfigure.
        getManager(key) ?: return false
        getManager(key)?.applyConfigure(configure)
        return true
    }

    /**
     * Synchronized on the object, so the reconnect sweeps started by the foreground and network
     * callbacks do not run at the same time as each other.
     */
    @Synchronized
    fun checkAndReconnectAll(scene : String) {
        managers.forEach { entry ->
            YRLog.e(logTag , "-->> checkAndReconnectAll $scene isWorking ${entry.value.isWorking()}")
            // Only managers reporting not working are restarted; the scene string appears only in
            // the log line, and startConnect always receives the same fixed text.
            if (!entry.value.isWorking()) {
                entry.value.startConnect("YRWebSocketManager checkAndReconnectAll")
            }
        }
    }

    /**
     * 连接ws
     * 连接逻辑：
     * 1> 如果管理类里面不存在key对应的管理对象，则根据构造参数创建一个新的对象并添加到管理类中
     * 2> 然后调用key对应的管理对象发起连接
     *
     * @param model 包括配置的事件对象，详见类WsConnectionModel
     * @return model无效时返回false
     */
    fun connect(model: WsConnectionModel):Boolean {
        if (!model.isValid())  return false
        // An existing manager for the identifier is reused as is, so a second connect with a
        // different url, headers or retry settings does not rebuild it; call disconnect first,
        // which removes the entry, to apply new settings.
        getManager(model.identifier) ?: run { addManager(model.identifier,createManager(model)) }
        getManager(model.identifier)?.startConnect("YRWebSocketManager connect")
        return true
    }

    /**
     * Builds a new manager from the model without registering it; the listener is bound to the
     * same identifier, so its events can be tied back to this key.
     */
    fun createManager(model: WsConnectionModel): IWsManager {
        return WsManager.Builder(model.context)
            .client(WsOkHttpManager.createClient(model.toClientModel()))
            .wsUrl(model.url)
            .headers(model.headers)
            .retryCount(model.retryCount)
            .retryInterval(model.retryInterval)
            .identifier(model.identifier)
            .listener(YRWsListener(model.identifier))
            .build()
    }

    /**
     * 发送String类型消息
     *
     * @param key 对应ws的KEY用于区分ws
     * @param requestText 发送的消息内容
     */
    fun sendMessage(key: String, requestText: String): Boolean {
        YRLog.e(logTag , "-->> key $key requestText \n$requestText")
        if (getManager(key) == null){
            // A missing manager counts as a send failure in analytics with a null message id, and
            // the text is never sent.
            YRWebSocketAnalytics.onSendFailed(
                identifier = key,
                messageId = null,
                errorMsg = "WebSocket manager not found"
            )
            return false
        }
        // 记录开始发送
        val messageBytes = requestText.toByteArray()
        // The size is the UTF-8 byte length, e.g. "héllo" is 6 bytes though 5 characters. It is
        // recorded before the send, so every attempt on a registered key logs a sent event
        // followed by success or failure.
        YRWebSocketAnalytics.onMessageSent(key, null, messageBytes.size)

        // 发送消息
        val result = getManager(key)?.sendMessage(requestText) ?: false

        // 记录发送结果
        if (result) {
            YRWebSocketAnalytics.onSendSuccess(key, null)
        } else {
            YRWebSocketAnalytics.onSendFailed(key, null, "Failed to send message")
        }

        return result
    }

    /**
     * 销毁key对应的连接并从管理类中移除
     *
     * @param key 对应ws的KEY用于区分ws
     * @return boolean 总是返回true
     * 如果此key对应的实例还没创建（以getManager是否为空做判断）则直接返回
     *
     */
    fun disconnect(key: String): Boolean {
        // Returns true even when nothing was registered, so repeated calls are harmless; no
        // analytics event is recorded in that case.
        getManager(key) ?: return true // 这里本来就没有创建对应的连接，防止重复销毁，所以返回true

        // 记录断开连接事件
        YRWebSocketAnalytics.onDisconnected(
            identifier = key,
            reason = "manual disconnect",
            code = 1000,
            isManual = true
        )

        // 销毁客户端
        getManager(key)?.disconnect()
        // Dropping both the registry entry and the analytics record means a later connect with
        // this key builds a fresh manager.
        removeManager(key)
        YRWebSocketAnalytics.removeConnection(key)
        return true
    }

    /**
     * 通过标识id获取连接对象
     */
    fun getManager(key: String): IWsManager? {
        if (key.isEmpty()) return null
        return managers[key]
    }

    /**
     * 通过标识id获取连接状态
     */
    fun getConnectionState(key: String): Map<String, String> {
        val wsManager = getManager(key) ?: return emptyMap()
        val connectionInfo = mutableMapOf<String, String>()
        // Any status other than CONNECTED or CONNECTING maps to "disconnected"; an unknown key
        // yields an empty map with no state entry.
        connectionInfo["state"] = when (wsManager.status()) {
            WsStatus.CONNECTED -> "connected"
            WsStatus.CONNECTING -> "start_connecting"
            else -> "disconnected"
        }
        return connectionInfo
    }





    /**
     * 移除一个具体的管理对象
     *
     * @param key 对应ws的KEY用于区分ws
     */
    fun removeManager(key: String) {
        // 1.key为空则不处理
        if (key.isEmpty()) return
        // 2.移除指定KEY的管理对象
        if (managers.containsKey(key)) {
            // Only drops the entry; unlike addManager and disconnect, it does not disconnect the
            // removed manager.
            managers.remove(key)
        }
    }


    /**
     * Moving to the foreground clears the background flag and resets backgroundTime to 0 before
     * sweeping reconnects; moving to the background only records the state and the time, without
     * disconnecting anything.
     */
    fun registerWebSocketMonitor() {
        YRActivityManager.addOnAppStatusListener(object :
            YRActivityManager.OnAppStatusListener {
            override fun onFront() {
                YRLog.e(logTag , "-->> registerWebSocketMonitor onFront")
                isAppOnBackground = false
                backgroundTime = 0
                YRWebSocketManager.checkAndReconnectAll("onFront")
            }

            override fun onBack() {
                YRLog.e(logTag , "-->> registerWebSocketMonitor onBack")
                isAppOnBackground = true
                backgroundTime = System.currentTimeMillis()
            }
        })
        YRNetworkMonitor.register(YRActivityManager.getApplication())

        YRNetworkMonitor.addListener(object : NetworkChangedListener {
            override fun onConnectionChanged(isConnected: Boolean, networkType: Int) {
                YRLog.e(logTag , "-->> onNetworkChanged isConnected $isConnected appOnBackground $isAppOnBackground")
                // While the app is in the background, a regained network does not reconnect, and
                // the next onFront sweep handles it; a lost network never triggers reconnection
                // here.
                if (isConnected && !isAppOnBackground) {
                    YRWebSocketManager.checkAndReconnectAll("network connected")
                }

                // 更新追踪器
                YRWebSocketTracker.updateNetworkChanged(isConnected, networkType)

                // 记录网络变化事件
                val networkTypeString = when (networkType) {
                    // Type codes 1 and 0 map to WIFI and MOBILE and anything else to OTHER,
                    // matching the tracker's counters; the event is then reported once for every
                    // registered key.
                    1 -> "WIFI"
                    0 -> "MOBILE"
                    else -> "OTHER"
                }
                // 获取所有连接并记录网络变化
                managers.keys.forEach { wsKey ->
                    YRWebSocketAnalytics.onNetworkChanged(wsKey, isConnected, networkTypeString)
                }
            }
        })
    }

    /**
     * Prefixes a shared tag, e.g. "YRWebSocketManager" becomes "YRWebSocket-YRWebSocketManager".
     */
    fun buildLogTag(targetName: String): String {
        return "YRWebSocket-$targetName"
    }

    /**
     * Written only by the app-status listener; it starts false, so network-triggered reconnects
     * are allowed before the first onBack.
     */
    var isAppOnBackground = false
        private set
    /**
     * Millisecond timestamp of the last move to the background; it is 0 before any such move and
     * after onFront.
     */
    var backgroundTime = 0L
        private set
}
