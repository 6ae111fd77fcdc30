package standin.cloud

/**
 * The cloud stand-in's paths for the doorbell call screen (the player's YRPlatformApi on
 * the gateway's "web_baseurl"). State: "pcall.calls" msg id -> the call's fields (uuid, status
 * 0 ringing / 2 rejected / 3 accepted / 4 answered by a quick reply, nickname, account, reply =
 * the sort of the quick reply sent); "pcall.replies" device uuid -> the owner's quick replies
 * (maps name, sort), answered with the name Base64-encoded as the app reads it.
 * - GET quick/list {uuid}: the device's quick replies.
 * - GET quick/notice {uuid, msg_id, sort}: the call is answered with that reply (status 4).
 * - GET access/check {uuid, msg_id}: the call's nickname, account and status.
 * - POST access/status {msg_id, uuid, status}: sets the call's status.
 * A msg id of no call, or of another device's call, answers 1103.
 */
object DoorbellCallPaths {
    private const val NOT_FOUND = 1103

    @Suppress("UNCHECKED_CAST")
    fun calls(cloud: CloudStandIn): MutableMap<String, MutableMap<String, Any?>> = synchronized(cloud.state) {
        cloud.state.getOrPut("pcall.calls") { java.util.Collections.synchronizedMap(LinkedHashMap<String, MutableMap<String, Any?>>()) }
    } as MutableMap<String, MutableMap<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    fun replies(cloud: CloudStandIn): MutableMap<String, List<Map<String, Any?>>> = synchronized(cloud.state) {
        cloud.state.getOrPut("pcall.replies") { java.util.Collections.synchronizedMap(LinkedHashMap<String, List<Map<String, Any?>>>()) }
    } as MutableMap<String, List<Map<String, Any?>>>

    private fun call(cloud: CloudStandIn, call: CloudCall): MutableMap<String, Any?> {
        val found = calls(cloud)[call.param("msg_id").orEmpty()]
        if (found == null || found["uuid"] != call.param("uuid")) throw CloudError(NOT_FOUND, "no such call")
        return found
    }

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/quick/list") { call ->
            replies(cloud)[call.param("uuid").orEmpty()].orEmpty().map {
                mapOf("name" to java.util.Base64.getEncoder().encodeToString(it["name"].toString().toByteArray()), "sort" to it["sort"])
            }
        }
        cloud.route("GET", "/quick/notice") { call ->
            call(cloud, call).apply { put("status", 4); put("reply", call.param("sort")?.toInt()) }
            null
        }
        cloud.route("GET", "/access/check") { call ->
            val found = call(cloud, call)
            mapOf("nickname" to found["nickname"], "account" to found["account"], "status" to (found["status"] ?: 0))
        }
        cloud.route("POST", "/access/status") { call ->
            call(cloud, call)["status"] = call.param("status")?.toInt()
            null
        }
    }
}
