package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

/**
 * The account part's paths on the cloud stand-in: sign-in, codes and passwords, event-track
 * batches, crash reports and the app version check. Accounts live in state["accounts"]
 * (email -> password MD5 and country); a test may put an account there, or register one.
 */
object AccountPaths {

    @Suppress("UNCHECKED_CAST")
    private fun CloudStandIn.list(key: String): MutableList<Any?> =
        synchronized(state) { state.getOrPut(key) { java.util.Collections.synchronizedList(ArrayList<Any?>()) } as MutableList<Any?> }

    @Suppress("UNCHECKED_CAST")
    private fun CloudStandIn.map(key: String): MutableMap<String, Any?> =
        synchronized(state) { state.getOrPut(key) { java.util.Collections.synchronizedMap(LinkedHashMap<String, Any?>()) } as MutableMap<String, Any?> }

    fun install(cloud: CloudStandIn) {
        // Event-track batches: each batch is kept as it came; the answer counts the events.
        cloud.route("POST", "/app/log/report") { call ->
            val data = call.json().optJSONArray("data") ?: JSONArray()
            cloud.list("track_batches").add(data.toString())
            JSONObject().put("errcode", 1000).put("count", data.length())
        }
        // Crash reports: kept; the answer gives how many the stand-in holds.
        cloud.route("POST", "/report/exception") { call ->
            val reports = cloud.list("exceptions")
            reports.add(call.json().toString())
            mapOf("count" to reports.size)
        }
        // Version check: compares the version sent with state["latest_version"] (and
        // state["force_upgrade"]): status 1 forced, 2 optional, 0 up to date.
        cloud.route("GET", "/version/soft") { call ->
            val sent = call.param("version") ?: ""
            val latest = cloud.state["latest_version"] as? String ?: sent
            val status = when {
                compareVersions(latest, sent) <= 0 -> 0
                cloud.state["force_upgrade"] == true -> 1
                else -> 2
            }
            mapOf("status" to status, "version_code" to latest, "log" to (cloud.state["latest_log"] ?: ""))
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
