package standin.cloud

/**
 * The cloud stand-in's paths for the operations popups (yrcx://yrxadvertisement):
 * - GET popup-window/list {uid, language, location?}: the popups a test put in state["ad.popups"]
 *   (a list of maps: code, name, location, content, buttons [{name, event_type, click_type,
 *   click_url}], and optionally language), keeping those for the requested location (when sent) and
 *   language (when the popup names one); error 10002 when uid or language is missing.
 *   The last query is kept in state["ad.last_query"].
 *
 * and the cloud AI search's (YRCloudAISearchActivity; its device's cloud plan is HomePaths' pack/info):
 * - GET msg/ai-device-list {uuid, keyword, page, rows}: the device's recognised events from
 *   state["ai.events"] (maps of uuid, device_time, files, ai_text, ai_types) whose ai_text holds the
 *   keyword (any case), latest first, as {list, total} for the page asked.
 */
object AdvertisementPaths {

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/popup-window/list") { call ->
            val language = call.param("language").orEmpty()
            if (call.param("uid") == null || language.isEmpty()) throw CloudError(10002, "uid and language are required")
            val location = call.param("location")
            cloud.state["ad.last_query"] = call.query
            (cloud.state["ad.popups"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().filter { popup ->
                (location == null || popup["location"]?.toString().equals(location, true)) &&
                    (popup["language"] == null || popup["language"] == language)
            }
        }
        cloud.route("GET", "/msg/ai-device-list") { call ->
            val keyword = call.param("keyword").orEmpty()
            val found = (cloud.state["ai.events"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().filter {
                it["uuid"] == call.param("uuid") && it["ai_text"].toString().contains(keyword, true)
            }.sortedByDescending { (it["device_time"] as Number).toLong() }
            val rows = call.param("rows")?.toIntOrNull() ?: 30
            val page = call.param("page")?.toIntOrNull() ?: 1
            mapOf("list" to found.drop((page - 1) * rows).take(rows), "total" to found.size)
        }
    }
}
