/*
 * Takes the result map of the status-2 rate-state update and discards it.
 */
package com.braderix.xplayer.controller

internal object DeclinedRateStateCallback : ((Map<String, Any?>) -> Unit) {
    override fun invoke(it: Map<String, Any?>) {
    }
}
