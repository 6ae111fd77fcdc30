/*
 * Stateless callback that takes a flag and a payload and does nothing with either.
 */
package com.braderix.yripc.middleservice.helper

internal object CloseSleepAck : (Boolean, Any?) -> Unit {
    override fun invoke(p1: Boolean, p2: Any?) {
    }
}
