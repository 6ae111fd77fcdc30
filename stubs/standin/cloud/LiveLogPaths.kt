package standin.cloud

import java.util.Collections

/**
 * The cloud stand-in's paths for the live screen's log upload (YRLogHelper.uploadLog):
 * - GET app/logput_presignurl {userid, username, filename, filesize}: {"url"} where the log is to be
 *   put: this stand-in's logs/<filename>; error 10001 without a file name or with size 0.
 * - PUT logs/{name}: the body (the zipped log) is kept in state["plive.logs"] (name -> bytes).
 * - POST feedback/live-log/report {uuid, log_url, report_time, software, call_id}: the report is
 *   kept in state["plive.reports"] (maps of those fields); error 10404 when log_url names no log
 *   put here.
 */
object LiveLogPaths {
    @Suppress("UNCHECKED_CAST")
    fun logs(cloud: CloudStandIn): MutableMap<String, ByteArray> = synchronized(cloud.state) {
        cloud.state.getOrPut("plive.logs") { Collections.synchronizedMap(LinkedHashMap<String, ByteArray>()) }
    } as MutableMap<String, ByteArray>

    @Suppress("UNCHECKED_CAST")
    fun reports(cloud: CloudStandIn): MutableList<Map<String, Any?>> = synchronized(cloud.state) {
        cloud.state.getOrPut("plive.reports") { Collections.synchronizedList(ArrayList<Map<String, Any?>>()) }
    } as MutableList<Map<String, Any?>>

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/app/logput_presignurl") { call ->
            val name = call.param("filename").orEmpty()
            if (name.isEmpty() || (call.param("filesize")?.toLongOrNull() ?: 0L) <= 0L) throw CloudError(10001, "no log file")
            mapOf("url" to cloud.baseUrl + "logs/" + name)
        }
        cloud.route("PUT", "/logs/{name}") { call ->
            logs(cloud)[call.pathParams.getValue("name")] = call.bytes
            emptyMap<String, Any?>()
        }
        cloud.route("POST", "/feedback/live-log/report") { call ->
            val body = call.json()
            val name = body.optString("log_url").removePrefix("/logs/")
            if (name !in logs(cloud)) throw CloudError(10404, "no log ${body.optString("log_url")}")
            reports(cloud).add(body.keys().asSequence().associateWith { body.opt(it) })
            emptyMap<String, Any?>()
        }
    }
}
