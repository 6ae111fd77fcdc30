package standin.cloud

import java.util.Collections

/**
 * The cloud stand-in's paths for the player dialogs:
 * - POST device/report/comment/status {uuid, comment_status}: the device-rate dialog's answer (1 rated,
 *   2 declined; XPlayerController's rate dialog through YRPlatformApi.updateDeviceRateState) is kept in
 *   state["pdialogs.rate"] (uuid -> status); error 10001 without a uuid or with another status.
 */
object PlayerDialogPaths {
    @Suppress("UNCHECKED_CAST")
    fun rateStates(cloud: CloudStandIn): MutableMap<String, Int> = synchronized(cloud.state) {
        cloud.state.getOrPut("pdialogs.rate") { Collections.synchronizedMap(LinkedHashMap<String, Int>()) }
    } as MutableMap<String, Int>

    fun install(cloud: CloudStandIn) {
        cloud.route("POST", "/device/report/comment/status") { call ->
            val body = call.json()
            val uuid = body.optString("uuid")
            val status = body.optInt("comment_status")
            if (uuid.isEmpty() || status !in 1..2) throw CloudError(10001, "no device or no status")
            rateStates(cloud)[uuid] = status
            emptyMap<String, Any?>()
        }
    }
}
