/*
 * Each open gets a new random connectionId and its own SocketEvents bound to it, so events from an
 * abandoned socket are ignored. status, connectionId, attempts, manualClose and retryTask are
 * shared state guarded by lock; status is also volatile for reads without the lock. Failures and
 * closes it did not ask for go to retryLater, which schedules openSocket on one shared daemon
 * thread. disconnect sets manualClose and clears the id, so pending retries and late events do
 * nothing. Listener calls run on whichever thread raised the event.
 */
package com.braderix.websocket.wswraper

import android.content.Context
import com.mivizo.logger.YRLog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * One WebSocket connection on OkHttp's [WebSocket]: opens it, passes its events to a
 * [WrappedWebSocketListener], and after a failure or a close it did not ask for, tries again up to
 * `retryCount` times, `retryInterval` ms apart (the count starts anew once the socket is open).
 */
class WsManager private constructor(builder: Builder) : IWsManager {
    private val context: Context? = builder.context
    /**
     * Without a supplied client, each manager gets its own OkHttpClient.
     */
    private val client: OkHttpClient = builder.client ?: OkHttpClient()
    private var wsUrl: String = builder.wsUrl
    private var headers: Map<String, Any?> = builder.headers ?: emptyMap()
    /**
     * 0 means no reconnects and no "no reconnect left" report.
     */
    private val retryCount: Int = builder.retryCount
    private val retryInterval: Int = builder.retryInterval
    private val identifier: String = builder.identifier
    private val listener: WrappedWebSocketListener? = builder.listener

    private val lock = Any()
    @Volatile private var status = WsStatus.DISCONNECTED
    private var webSocket: WebSocket? = null
    private var connectionId = ""
    private var attempts = 0
    private var manualClose = false
    private var retryTask: ScheduledFuture<*>? = null

    override fun startConnect(scene: String) {
        synchronized(lock) {
            // A RECONNECT state goes ahead, cancelling the pending retry and opening at once;
            // attempts is not reset.
            if (status == WsStatus.CONNECTED || status == WsStatus.CONNECTING) return
            YRLog.d(TAG, "-->> $identifier startConnect from $scene")
            retryTask?.cancel(false)
            retryTask = null
            manualClose = false
            openSocket()
        }
    }

    /**
     * Callers hold lock; status and connectionId change before the socket exists.
     */
    private fun openSocket() {
        status = WsStatus.CONNECTING
        connectionId = UUID.randomUUID().toString()
        val request = try {
            Request.Builder().url(wsUrl).apply {
                // Headers with null values are skipped; other values are sent as their toString.
                headers.forEach { (name, value) -> if (value != null) header(name, value.toString()) }
            }.build()
        } catch (e: IllegalArgumentException) {
            status = WsStatus.DISCONNECTED
            listener?.onConnectFailed(WsWrapperException("bad url $wsUrl: ${e.message}"), null)
            return
        }
        val id = connectionId
        webSocket = client.newWebSocket(request, SocketEvents(id))
    }

    /** The events of one socket; those of a socket that has since been replaced are dropped. */
    private inner class SocketEvents(private val id: String) : WebSocketListener() {
        private fun current() = synchronized(lock) { id == connectionId }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!current()) return
            // Checked again under the lock because disconnect or a new open may replace
            // connectionId between the check and the lock.
            synchronized(lock) {
                if (id != connectionId) return
                status = WsStatus.CONNECTED
                attempts = 0
            }
            listener?.onConnected(response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (current()) listener?.onTextMessage(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (current()) listener?.onBinaryMessage(bytes)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (!current()) return
            listener?.onClosing(code, reason)
            // 1005 means no status code was received and cannot be sent back, so the close is
            // answered with 1000.
            webSocket.close(if (code == 1005) 1000 else code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!current()) return
            synchronized(lock) {
                if (id != connectionId) return
                status = WsStatus.DISCONNECTED
            }
            listener?.onDisconnect(code, reason)
            // disconnect clears connectionId before closing, so its own close fails current() and
            // never reaches this retry.
            retryLater()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!current()) return
            synchronized(lock) {
                if (id != connectionId) return
                status = WsStatus.DISCONNECTED
            }
            listener?.onConnectFailed(t, response)
            retryLater()
        }
    }

    private fun retryLater() {
        synchronized(lock) {
            if (manualClose) return
            // Example: with retryCount 3, the first three failures schedule attempts 1 to 3; the
            // fourth reports "no reconnect left after 3 attempts".
            if (attempts >= retryCount) {
                if (retryCount > 0) {
                    listener?.onConnectFailed(WsWrapperException("no reconnect left after $attempts attempts"), null)
                }
                return
            }
            attempts++
            status = WsStatus.RECONNECT
            val count = attempts
            listener?.onCountReport(count)
            retryTask = scheduler.schedule({
                synchronized(lock) {
                    // Skipped if disconnect ran or startConnect already opened a socket in the
                    // meantime.
                    if (!manualClose && status == WsStatus.RECONNECT) openSocket()
                }
            }, retryInterval.toLong().coerceAtLeast(0), TimeUnit.MILLISECONDS)
        }
    }

    override fun disconnect() {
        synchronized(lock) {
            manualClose = true
            retryTask?.cancel(false)
            retryTask = null
            val socket = webSocket
            webSocket = null
            // Clearing the id makes later events from the closed socket fail current().
            connectionId = ""
            status = WsStatus.DISCONNECTED
            socket?.close(1000, "manual disconnect")
        }
    }

    override fun sendMessage(text: String): Boolean {
        // Sends only while CONNECTED; OkHttp's send also returns false for a socket that is
        // closing or whose queue is full.
        val socket = synchronized(lock) { if (status == WsStatus.CONNECTED) webSocket else null }
        return socket?.send(text) ?: false
    }

    override fun isConnected(): Boolean = status == WsStatus.CONNECTED

    override fun isWorking(): Boolean = status != WsStatus.DISCONNECTED

    override fun status(): WsStatus = status

    override fun applyConfigure(configure: Map<String, Any?>?) {
        synchronized(lock) {
            (configure?.get("headers") as? Map<*, *>)?.let { given ->
                headers = headers + given.entries.associate { it.key.toString() to it.value }
            }
            (configure?.get("url") as? String)?.takeIf { it.isNotEmpty() }?.let { wsUrl = it }
        }
    }

    /**
     * Empty before the first connect and after disconnect.
     */
    override fun getConnectionId(): String = connectionId

    override fun getWsInfo(): Map<String, Any?> = mapOf(
        "identifier" to identifier,
        "url" to wsUrl,
        "status" to status.name,
        "connectionId" to connectionId,
        "attempts" to attempts
    )

    class Builder(internal val context: Context?) {
        internal var client: OkHttpClient? = null
        internal var wsUrl: String = ""
        internal var headers: Map<String, Any?>? = null
        internal var retryCount: Int = 0
        internal var retryInterval: Int = 0
        internal var identifier: String = ""
        internal var listener: WrappedWebSocketListener? = null

        fun client(client: OkHttpClient) = apply { this.client = client }
        fun wsUrl(url: String) = apply { this.wsUrl = url }
        fun headers(headers: Map<String, Any?>?) = apply { this.headers = headers }
        fun retryCount(count: Int) = apply { this.retryCount = count }
        fun retryInterval(interval: Int) = apply { this.retryInterval = interval }
        fun identifier(identifier: String) = apply { this.identifier = identifier }
        fun listener(listener: WrappedWebSocketListener) = apply { this.listener = listener }
        fun build(): WsManager = WsManager(this)
    }

    companion object {
        private const val TAG = "YRWebSocket-WsManager"
        /**
         * One daemon thread shared by all managers, so retries run one at a time and do not keep
         * the process alive.
         */
        private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "ws-reconnect").apply { isDaemon = true }
        }
    }
}
