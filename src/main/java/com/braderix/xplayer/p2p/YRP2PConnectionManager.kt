/*
 * Keeps one connection object per device ID and routes device and network events to their
 * listeners. registerConnectStateListener installs the SDK connect-state listener and subscribes
 * to network-state changes, both only when an application is available. SDK connect and disconnect
 * callbacks become "onConnectionChanged" events for the matching device. Network changes become
 * "onEnvironmentChanged" events sent to every connection. A device must be added with
 * addConnection before it can receive anything, and unregisterConnectStateListener drops all
 * connections.
 */
package com.braderix.xplayer.p2p

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.listener.OnConnectStateChangedListener
import com.braderix.xplayer.track.YREventTrackHelper

object YRP2PConnectionManager {

    private val logTag = YRP2PConnectionManager::class.java.simpleName

    /**
     * Maps device ID to connection; entries exist only for non-empty IDs added through
     * addConnection.
     */
    private val connections: MutableMap<String, YRP2PConnection> = mutableMapOf()

    private val p2pConnectStateListener = object : OnConnectStateChangedListener {
        override fun onChangeServer(uuid: String?) {
            YRLog.e(logTag, "-->> onChangeServer uuid $uuid")
        }

        override fun onConnLoopExit(uuid: String?) {
            YRLog.e(logTag, "-->> onConnLoopExit uuid $uuid")
        }

        override fun onConnected(uuid: String?) {
            YRLog.e(logTag, "-->> onConnected uuid $uuid")
            dispatchToManager(this@YRP2PConnectionManager, "onConnectionChanged", mapOf("state" to "connected"), uuid)
        }

        override fun onDisconnected(uuid: String?) {
            YRLog.e(logTag, "-->> onDisconnected uuid $uuid")
            dispatchToManager(this@YRP2PConnectionManager, "onConnectionChanged", mapOf("state" to "disconnected"), uuid)
        }

        // The connect type is tracked only for result code 0, while the two device trackers run
        // for every result; a null uuid is tracked as an empty string.
        override fun onEveryConnectTimeResult(uuid: String?, connectType: Int, code: Int) {
            YRLog.e(logTag, "-->> onEveryConnectTimeResult uuid $uuid connectType $connectType code $code")
            if (code == 0) {
                YREventTrackHelper.trackConnectType(uuid ?: "", connectType)
            }
            YREventTrackHelper.run {
                trackDeviceType5(uuid ?: "")
                trackDeviceType7(uuid ?: "")
            }
        }

        override fun onEveryConnectTimeStart(uuid: String?, connectType: Int) {
            YRLog.e(logTag, "-->> onEveryConnectTimeStart uuid $uuid connectType $connectType")
            YREventTrackHelper.run {
                trackDeviceInfo(uuid ?: "")
                trackConnectType(uuid ?: "", connectType)
            }
        }

        override fun onStartLiveConnectionInfo(uuid: String?, connectType: Int, sessionID: Int) {
            YRLog.e(logTag, "-->> onStartLiveConnectionInfo uuid $uuid connectType $connectType sessionID $sessionID")
        }

        override fun onStartLiveResult(uuid: String?, code: Int, msg: String?) {
            YRLog.e(logTag, "-->> onStartLiveResult uuid $uuid code $code msg $msg")
        }

        override fun onStartSDCardPlaybackConnectionInfo(uuid: String?, connectType: Int, psessionID: Int) {
            YRLog.e(logTag, "-->> onStartSDCardPlaybackConnectionInfo uuid $uuid connectType $connectType psessionID $psessionID")
        }
    }

    /**
     * Passes the SDK uuid as the target device; a null or empty uuid makes dispatchEvent broadcast
     * to all connections instead.
     */
    private fun dispatchToManager(
        manager: YRP2PConnectionManager,
        event: String,
        data: Map<String, Any>?,
        deviceId: String?
    ) {
        manager.dispatchEvent(event, data, deviceId)
    }

    private fun registerNetworkListener() {
        YRMiddleServiceManager.listening(
            route = "yrcx://yrnative/network_state/add",
            caller = this,
            parames = emptyMap()
        ) { res ->
            onNetworkStateChanged(res)
        }
    }

    private fun unregisterNetworkListener() {
        YRMiddleServiceManager.listening(
            route = "yrcx://yrnative/network_state/remove",
            caller = this,
            parames = emptyMap()
        ) { res ->
            onNetworkListenerUnregistered(res)
        }
    }

    /**
     * The payload must be a map with a "state" entry, otherwise the update is dropped. Only
     * "connected" and "disconnected" are forwarded, wrapped as type "network" with the state
     * nested under "data" and with no device ID, so every connection receives them; any other
     * state is ignored.
     */
    private fun onNetworkStateChanged(res: YRMiddleServiceResponse<*>?) {
        YRLog.e(logTag, "-->> registerNetworkListener response $res")
        val resMap = res?.responsed as? Map<*, *>
        val state = resMap?.let { DataFormatUtil.parseParamAsString(it, "state") }
        state ?: return
        when (state) {
            // the connecting state is not forwarded
            "connect" -> {

            }
            "connected", "disconnected" -> {
                dispatchEvent(
                    "onEnvironmentChanged", mapOf(
                        "type" to "network", "data" to mapOf("state" to state)
                    )
                )
            }
        }
    }

    private fun onNetworkListenerUnregistered(res: YRMiddleServiceResponse<*>?) {
        YRLog.e(logTag, "-->> unregisterNetworkListener response $res")
    }

    /**
     * Empty IDs and IDs already present are ignored, so an existing connection and its listeners
     * are never replaced.
     */
    fun addConnection(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }

        if (connections.containsKey(deviceId)) {
            return
        }

        connections[deviceId] = YRP2PConnection(deviceId)
    }

    fun removeConnection(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }

        if (!connections.containsKey(deviceId)) {
            return
        }

        // Listeners are cleared before removal, so the removed connection keeps none of them.
        val connection = connections[deviceId]
        connection?.clearListeners()
        connections.remove(deviceId)
    }

    fun getConnection(deviceId: String): YRP2PConnection? {
        if (deviceId.isEmpty() && !connections.containsKey(deviceId)) {
            return null
        }
        return connections[deviceId]
    }

    /**
     * With no device ID the event goes to every connection; with an ID that has no connection it
     * is silently dropped.
     */
    fun dispatchEvent(evnet: String, dataMap: Map<String, Any>?, deviceId: String? = null) {
        if (deviceId.isNullOrEmpty()) {
            connections.forEach {
                it.value.dispatchEvent(evnet, dataMap)
            }
        } else {
            connections[deviceId]?.dispatchEvent(evnet, dataMap)
        }
    }

    /**
     * Without an application nothing is registered and no error is reported.
     */
    fun registerConnectStateListener() {
        val app = YRActivityManager.getApplication()
        app?.let {
            DeviceCmdService.getInstance(app).setOnConnectStateChangedListener(p2pConnectStateListener)
            registerNetworkListener()
        }
    }

    /**
     * Connections are cleared even when no application is available; only detaching the SDK and
     * network listeners depends on it.
     */
    fun unregisterConnectStateListener() {
        connections.clear()
        val app = YRActivityManager.getApplication()
        app?.let {
            DeviceCmdService.getInstance(app).setOnConnectStateChangedListener(null)
            unregisterNetworkListener()
        }
    }
}
