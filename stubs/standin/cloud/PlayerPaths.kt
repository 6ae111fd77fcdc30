package standin.cloud

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The cloud stand-in's paths for the player:
 * - GET msg/device/all {uuid, begin_time, end_time (epoch seconds)}: the device's event messages
 *   among those a test put in state["player.events"] (device id -> list of maps device_time (epoch
 *   seconds), type (8 motion, 9 sound ...), ai_types) with begin_time <= device_time < end_time, in
 *   time order. Error 10002 when uuid is missing. The live screen's list form {uuids, date (yyyy-MM-dd),
 *   zone (hours east of UTC), start_id, rows, direction}: that day in that zone, newest first when
 *   direction is desc, after the message start_id (each event's "id"), at most rows of them.
 * - GET app/fetch/file_event {deviceid, userid, filedate (yyyyMMdd, UTC), bindtype}: the cloud
 *   recordings of that UTC day among those a test put in state["player.recordings"] (device id ->
 *   list of maps start (epoch seconds), length (seconds) and optionally e, the events in the clip
 *   such as {m: 1} for motion), as the player reads them: {filedate, filetype "mp4", file_prefix
 *   "<deviceid>/", storage 7, fileinfo [{s: seconds after the day's start, l: length, e}]}; a device
 *   with none has an empty fileinfo. Error 10002 when deviceid or filedate is missing.
 * - GET file/info/playback {uuid, uid, file_date (yyyy-MM-dd, UTC), file_time (days kept), bind_type}:
 *   the calendar's days with recordings, {list: [yyyy-MM-dd ...]}: the UTC days among the file_time
 *   days ending at file_date on which that device has a recording in state["player.recordings"].
 *   Error 10002 when uuid or file_date is missing.
 * - GET fileget_presignurl {deviceid, starttime (epoch seconds), filetype}: {url}, where the file of
 *   that device's recording starting then is kept (its map's "url", the file store a test runs);
 *   error 10004 when the device has no recording starting then.
 * - POST msg/del {id (ids joined by ","), uuid, type}: removes those of the device's messages from
 *   state["player.events"]; error 10004 when none of them is there.
 */
object PlayerPaths {

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/file/info/playback") { call ->
            val deviceId = call.param("uuid").orEmpty()
            val fileDate = call.param("file_date").orEmpty()
            if (deviceId.isEmpty() || fileDate.isEmpty()) throw CloudError(10002, "uuid and file_date are required")
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val lastDayEnd = day.parse(fileDate)!!.time / 1000L + 86_400L
            val firstDay = lastDayEnd - 86_400L * (call.param("file_time")?.toLongOrNull() ?: 1L).coerceAtLeast(1L)
            val recordings = (cloud.state["player.recordings"] as? Map<*, *>)?.get(deviceId) as? List<*>
            val days = recordings.orEmpty().filterIsInstance<Map<*, *>>()
                .map { (it["start"] as Number).toLong() }
                .filter { it >= firstDay && it < lastDayEnd }
                .map { day.format(it * 1000L) }
                .distinct().sorted()
            mapOf("list" to days)
        }
        cloud.route("GET", "/msg/device/all") { call ->
            val deviceId = call.param("uuid") ?: call.param("uuids") ?: throw CloudError(10002, "uuid is required")
            val dayStart = call.param("date")?.let { date ->
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                day.parse(date)!!.time / 1000L - ((call.param("zone")?.toDoubleOrNull() ?: 0.0) * 3600).toLong()
            }
            val begin = dayStart ?: call.param("begin_time")?.toLongOrNull() ?: Long.MIN_VALUE
            val end = dayStart?.plus(86_400L) ?: call.param("end_time")?.toLongOrNull() ?: Long.MAX_VALUE
            val events = (cloud.state["player.events"] as? Map<*, *>)?.get(deviceId) as? List<*>
            val inTime = events.orEmpty().filterIsInstance<Map<*, *>>()
                .filter { (it["device_time"] as Number).toLong().let { time -> time >= begin && time < end } }
                .sortedBy { (it["device_time"] as Number).toLong() }
                .let { if (call.param("direction") == "desc") it.reversed() else it }
            val startId = call.param("start_id").orEmpty()
            val after = if (startId.isEmpty()) inTime else inTime.dropWhile { it["id"].toString() != startId }.drop(1)
            call.param("rows")?.toIntOrNull()?.let { after.take(it) } ?: after
        }
        cloud.route("GET", "/app/fetch/file_event") { call ->
            val deviceId = call.param("deviceid").orEmpty()
            val fileDate = call.param("filedate").orEmpty()
            if (deviceId.isEmpty() || fileDate.isEmpty()) throw CloudError(10002, "deviceid and filedate are required")
            val day = SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val dayStart = day.parse(fileDate)!!.time / 1000L
            val recordings = (cloud.state["player.recordings"] as? Map<*, *>)?.get(deviceId) as? List<*>
            val fileInfo = recordings.orEmpty().filterIsInstance<Map<*, *>>()
                .filter { (it["start"] as Number).toLong().let { start -> start >= dayStart && start < dayStart + 86_400L } }
                .map {
                    val start = (it["start"] as Number).toLong()
                    val item = mutableMapOf<String, Any?>("s" to start - dayStart, "l" to (it["length"] as Number).toLong())
                    it["e"]?.let { events -> item["e"] = events }
                    item
                }
            mapOf(
                "filedate" to fileDate.toLong(),
                "filetype" to "mp4",
                "file_prefix" to "$deviceId/",
                "storage" to 7,
                "fileinfo" to fileInfo
            )
        }
        cloud.route("GET", "/fileget_presignurl") { call ->
            val deviceId = call.param("deviceid").orEmpty()
            val start = call.param("starttime")?.toLongOrNull()
            val recordings = (cloud.state["player.recordings"] as? Map<*, *>)?.get(deviceId) as? List<*>
            val recording = recordings.orEmpty().filterIsInstance<Map<*, *>>()
                .firstOrNull { (it["start"] as Number).toLong() == start && it["url"] != null }
                ?: throw CloudError(10004, "no recording of $deviceId starting at $start")
            mapOf("url" to recording["url"])
        }
        cloud.route("POST", "/msg/del") { call ->
            val deviceId = call.param("uuid").orEmpty()
            val ids = call.param("id").orEmpty().split(",").toSet()
            val all = (cloud.state["player.events"] as? Map<*, *>).orEmpty()
            val events = (all[deviceId] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            val kept = events.filter { it["id"].toString() !in ids }
            if (kept.size == events.size) throw CloudError(10004, "no message ${call.param("id")} of $deviceId")
            cloud.state["player.events"] = all + (deviceId to kept)
            mapOf("deleted" to events.size - kept.size)
        }
    }
}
