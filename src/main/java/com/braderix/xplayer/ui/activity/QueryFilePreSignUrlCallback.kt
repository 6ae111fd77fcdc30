/*
 * Deferred action that, when invoked, passes the captured map to the captured callback.
 */
package com.braderix.xplayer.ui.activity

class QueryFilePreSignUrlCallback(private val callback: (Map<String, Any?>?) -> Unit, private val map: Map<String, Any>) : () -> Unit {
    override fun invoke() {
        callback(map)
    }
}
