package standin.cloud

import java.util.UUID

/**
 * The cloud stand-in's paths for the WebRTC engine and the WebSocket client:
 * - GET account/get-baseurl: the base URLs, with "ws" = state["rtc.ws_url"] (the WebSocket
 *   stand-in's URL a test gives); error 10404 when none is given. "web", "s3", "web_v3", "hdns" and
 *   "p2p" are the stand-in itself, without the closing slash (the sign-in and the camera SDK's login add it).
 * - POST webrtcsession/user/videocall {device_id}: a new session for a camera listed in
 *   state["rtc.devices"] (ids), valid for an hour: session_id, expired (epoch seconds), the ICE
 *   servers in state["rtc.ices"] (maps iceurl/username/password) for user and device, and
 *   rtcconfig (sdpanswertimeout from state["rtc.sdpanswertimeout"], seconds, default 10);
 *   error 10003 for an unknown camera.
 * - POST webrtcsession/user/refresh {session_id}: pushes that session's expiry an hour on;
 *   error 10004 for an unknown session.
 * - POST device/attr/get {method, msg_id, uuid, data: [names]} (the WebSocket client's HTTP
 *   fallback): the device message answering it, with the named attributes of
 *   state["rtc.device_attrs"][uuid] (a map per device); error 10003 for an unknown device.
 * Sessions given out are kept in state["rtc.sessions"] (session id -> device id).
 */
object RtcPaths {
    private const val HOUR = 3600L

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/account/get-baseurl") { _ ->
            val ws = cloud.state["rtc.ws_url"] as? String ?: throw CloudError(10404, "no websocket server")
            val self = cloud.baseUrl.trimEnd('/')
            mapOf("ws" to ws, "url" to cloud.baseUrl, "region" to (cloud.state["rtc.region"] ?: "us"),
                "web" to self, "s3" to self, "web_v3" to self, "hdns" to self, "p2p" to self)
        }
        cloud.route("POST", "/webrtcsession/user/videocall") { call ->
            val deviceId = call.param("device_id").orEmpty()
            val devices = (cloud.state["rtc.devices"] as? Collection<*>).orEmpty().map { it.toString() }
            if (deviceId.isEmpty() || deviceId !in devices) throw CloudError(10003, "unknown device $deviceId")
            val sessionId = UUID.randomUUID().toString()
            sessions(cloud)[sessionId] = deviceId
            val ices = (cloud.state["rtc.ices"] as? List<*>).orEmpty()
            mapOf(
                "session_id" to sessionId,
                "expired" to System.currentTimeMillis() / 1000 + HOUR,
                "user_ices" to ices,
                "device_ices" to ices,
                "rtcconfig" to mapOf(
                    "sdpanswertimeout" to (cloud.state["rtc.sdpanswertimeout"] ?: 10),
                    "responsetimeout" to 10,
                    "framestimeout" to 10
                )
            )
        }
        cloud.route("POST", "/device/attr/get") { call ->
            val body = call.json()
            val uuid = body.optString("uuid")
            val attrs = (cloud.state["rtc.device_attrs"] as? Map<*, *>)?.get(uuid) as? Map<*, *>
                ?: throw CloudError(10003, "unknown device $uuid")
            val names = body.optJSONArray("data")?.let { a -> (0 until a.length()).map { a.getString(it) } }
            mapOf(
                "method" to body.optString("method"), "msg_id" to body.optString("msg_id"), "uuid" to uuid, "code" to 1000,
                "data" to if (names == null) attrs else attrs.filterKeys { it in names }
            )
        }
        cloud.route("POST", "/webrtcsession/user/refresh") { call ->
            val sessionId = call.param("session_id").orEmpty()
            if (sessions(cloud)[sessionId] == null) throw CloudError(10004, "unknown session $sessionId")
            mapOf("session_id" to sessionId, "expired" to System.currentTimeMillis() / 1000 + HOUR)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun sessions(cloud: CloudStandIn): MutableMap<String, String> = synchronized(cloud.state) {
        cloud.state.getOrPut("rtc.sessions") { java.util.concurrent.ConcurrentHashMap<String, String>() } as MutableMap<String, String>
    }
}
