/*
 * Singleton (Boolean) -> Unit whose invoke discards its flag without effect.
 */
package com.braderix.xplayer.ui.activity

private object SubscribePlayEventNoOp2 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
