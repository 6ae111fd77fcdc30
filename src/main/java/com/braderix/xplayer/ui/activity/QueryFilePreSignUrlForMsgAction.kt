/*
 * Deferred action that, when invoked with no arguments, passes the params map captured at
 * construction to the captured callback.
 */
package com.braderix.xplayer.ui.activity

class QueryFilePreSignUrlForMsgAction(
    private val callback: (Map<String, Any>) -> Unit,
    private val params: Map<String, Any>
) : () -> Unit {

    override fun invoke() {
        callback(params)
    }
}
