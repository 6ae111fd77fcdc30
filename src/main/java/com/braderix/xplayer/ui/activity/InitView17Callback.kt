/*
 * A stateless Boolean callback whose invoke ignores its result and does nothing.
 */
package com.braderix.xplayer.ui.activity

internal object InitView17Callback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
