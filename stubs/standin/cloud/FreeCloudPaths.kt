package standin.cloud

import java.util.Collections

/**
 * The cloud stand-in's paths for the one-day free cloud offer:
 * - GET free/cloud/exist {uuid}: {free_cloud_pending: whether the device is among those given a free day to
 *   claim, state["pfreecloud.pending"]} (the playback screens' YRBasePlayerComponentViewModel.queryFreeCloudExist);
 *   error 10001 without a uuid.
 */
object FreeCloudPaths {
    @Suppress("UNCHECKED_CAST")
    fun pending(cloud: CloudStandIn): MutableSet<String> = synchronized(cloud.state) {
        cloud.state.getOrPut("pfreecloud.pending") { Collections.synchronizedSet(LinkedHashSet<String>()) }
    } as MutableSet<String>

    fun install(cloud: CloudStandIn) {
        cloud.route("GET", "/free/cloud/exist") { call ->
            val uuid = call.param("uuid")
            if (uuid.isNullOrEmpty()) throw CloudError(10001, "no device")
            mapOf("free_cloud_pending" to (uuid in pending(cloud)))
        }
    }
}
