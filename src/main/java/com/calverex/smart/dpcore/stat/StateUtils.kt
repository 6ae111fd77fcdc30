/*
 * Sends a string map to the StatService registered in MicroContext as an exception statistics
 * event, under a fixed event id held in this object.
 */
package com.calverex.smart.dpcore.stat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

internal  object StateUtils {
    // Exception
    private const val EXCEPTION_EVENT = "thing_77dndwsqu0fnrxra9ssg5hibm62qksq5"

    // Lifecycle
    private const val LIFECYCLE_EVENT = "thing_kla9h2pmefa86na52c7kyvr8r8o2oe58"

    // Performance
    private const val PERFORMANCE_EVENT = "thing_paikz1z1aosh5fm2r7hu4vzsrwwvb2hv"
    @JvmStatic
    fun trackException(map: HashMap<String,String>) {
        try {
            // The service is looked up by its interface name on each call; if none is registered
            // the safe call skips the event, and an exception thrown here is dropped rather than
            // passed to the caller.
            MicroContext.findServiceByInterface<StatService>(StatService::class.java.getName())
                ?.event(EXCEPTION_EVENT, map)
        } catch (_: Exception) {
        }
    }
    @JvmStatic
    fun trackLifecycle(map: HashMap<String,String>) {

    }
    @JvmStatic
    fun trackPerformance(map: HashMap<String,String>) {

    }
}
