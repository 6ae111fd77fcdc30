/*
 * Adapts a data-and-exception callback to putEventTrack: only map data is forwarded with the
 * Boolean callback; null or non-map data is dropped.
 */
package com.braderix.webrtc.controller

internal class PostPlayerEventTrackCallback(
    private val callback: (Boolean) -> Unit
) : (Any?, java.lang.Exception?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?, exception: java.lang.Exception?) {
        (data as? Map<String, Any>)?.let {
            EventTrackController.putEventTrack(it, callback)
        }
    }
}
