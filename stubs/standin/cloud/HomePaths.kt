package standin.cloud

/**
 * The cloud stand-in's paths for the home's cameras (yripc's camera requests, com.braderix.yripc.repository.ApiRequest),
 * beside the camera SDK's device paths (CameraSdkPaths: device/list, device/info, device/delete, ...), on the
 * same state: "camsdk.devices" uuid -> the device's fields.
 * State of its own: "home.packs" uuid -> cloud-storage pack fields, "home.firmware" model -> newest firmware
 * version (and its log). What a test places there is what the paths answer with.
 */
object HomePaths {
    private const val NOT_FOUND = 1103

    @Suppress("UNCHECKED_CAST")
    private fun table(cloud: CloudStandIn, key: String): MutableMap<String, MutableMap<String, Any?>> =
        synchronized(cloud.state) {
            cloud.state.getOrPut(key) { java.util.Collections.synchronizedMap(LinkedHashMap<String, MutableMap<String, Any?>>()) }
        } as MutableMap<String, MutableMap<String, Any?>>

    /** The cloud-storage packs, uuid -> pack fields (end_time, is_event, status, zone, ...). */
    fun packs(cloud: CloudStandIn) = table(cloud, "home.packs")

    fun install(cloud: CloudStandIn) {
        val devices = { CameraSdkPaths.devices(cloud) }
        val packs = { packs(cloud) }
        // One device's pack, or an empty answer when it has none.
        cloud.route("GET", "/pack/info") { call ->
            val uuid = call.param("uuid") ?: throw CloudError(1002, "uuid missing")
            if (!devices().containsKey(uuid)) throw CloudError(NOT_FOUND, "no device $uuid")
            packs()[uuid]
        }
        cloud.route("GET", "/pack/list") { _ -> packs().map { (uuid, p) -> LinkedHashMap(p).apply { put("uuid", uuid) } } }
        // The newest firmware of a model: {model, version_code, log}, or nothing known.
        cloud.route("GET", "/version/hard") { call ->
            val model = call.param("model") ?: ""
            val firmware = table(cloud, "home.firmware")[model]
            val version = firmware?.get("version_code") ?: return@route null
            mapOf("model" to model, "version_code" to version, "log" to firmware["log"])
        }
        cloud.route("GET", "/device/gateway-child-list") { call ->
            val hub = call.param("uuid") ?: throw CloudError(1002, "uuid missing")
            devices().values.filter { it["puuid"] == hub }
        }
        // Renames and notification switches change the bound device.
        cloud.route("POST", "/device/up-name") { call ->
            val device = devices()[call.param("uuid")] ?: throw CloudError(NOT_FOUND, "no device")
            device["name"] = call.param("name")
            mapOf("code" to 1000)
        }
        cloud.route("POST", "/device/up-notice") { call ->
            val device = devices()[call.param("uuid")] ?: throw CloudError(NOT_FOUND, "no device")
            device["is_notice"] = call.param("is_notice")?.toDoubleOrNull()?.toInt()
            mapOf("code" to 1000)
        }
    }
}
