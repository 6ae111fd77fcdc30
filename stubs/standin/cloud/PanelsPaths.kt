package standin.cloud

// The cloud stand-in's paths for the panels (see CloudStandIn.kt):
//   GET panel/bind-version          the panel versions bound to this app: {"app": {<productKey>: {uiid,
//                                   url, version, md5, appPlatformVersion, file_key}}}, from
//                                   state["panels"] (productKey -> info), without the entries
//                                   bound to another app version ("app_version" in an entry) than
//                                   the app_version the request sends
//   GET app/panelget_presignurl     {"url": state["panelFiles"][key]}, or error 404 for an unknown key

object PanelsPaths {
    @Suppress("UNCHECKED_CAST")
    fun install(cloud: CloudStandIn) {
        val bindVersion: (CloudCall) -> Any? = { call ->
            val panels = cloud.state["panels"] as? Map<String, Map<String, Any?>> ?: emptyMap()
            val appVersion = call.query["app_version"] ?: ""
            mapOf("app" to panels.filterValues { entry -> (entry["app_version"] as? String).let { it == null || it == appVersion } })
        }
        cloud.route("GET", "/panel/bind-version", bindVersion)
        cloud.route("GET", "/v2/panel/bind-version", bindVersion)
        val presign: (CloudCall) -> Any? = { call ->
            val files = cloud.state["panelFiles"] as? Map<String, String> ?: emptyMap()
            val key = call.query["key"] ?: ""
            mapOf("url" to (files[key] ?: throw CloudError(404, "no panel file $key")))
        }
        cloud.route("GET", "/app/panelget_presignurl", presign)
        cloud.route("GET", "/v2/app/panelget_presignurl", presign)
    }
}
