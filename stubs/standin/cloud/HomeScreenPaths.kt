package standin.cloud

/**
 * The home screen's paths on the cloud stand-in (com.braderix.yrxhome): the activity messages the
 * home shows in its pop-up. state["homescreens.active_msgs"] holds the messages a test places
 * (maps of YRActiveMessageResult's fields, optionally "language_code"); a message the app reports
 * seen (activity-msg/status) is not answered again.
 */
object HomeScreenPaths {

    @Suppress("UNCHECKED_CAST")
    private fun CloudStandIn.list(key: String): MutableList<Map<String, Any?>> =
        synchronized(state) { state.getOrPut(key) { java.util.Collections.synchronizedList(ArrayList<Map<String, Any?>>()) } as MutableList<Map<String, Any?>> }

    private fun idOf(message: Map<String, Any?>) = (message["message_user_id"] as? Number)?.toLong()?.toString() ?: message["message_user_id"].toString()

    fun install(cloud: CloudStandIn) {
        // The newest message not yet seen in the language asked for (a message without a language is for all); {} when none.
        cloud.route("GET", "/activity-msg/get-last-active/unread") { call ->
            val language = call.param("language_code")
            val seen = cloud.list("homescreens.active_msgs_seen").map { it["id"] }
            cloud.list("homescreens.active_msgs").toList().lastOrNull { m ->
                idOf(m) !in seen && (m["language_code"] == null || m["language_code"] == language)
            }?.filterKeys { it != "language_code" } ?: emptyMap<String, Any?>()
        }
        // Marks the listed messages (comma-separated ids) seen.
        cloud.route("POST", "/activity-msg/status") { call ->
            val ids = call.param("message_user_ids")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?: throw CloudError(1002, "message_user_ids missing")
            ids.forEach { cloud.list("homescreens.active_msgs_seen").add(mapOf("id" to it)) }
            mapOf("count" to ids.size)
        }
    }
}
