/*
 * Boolean callback with an empty body; any value it receives is discarded.
 */
package com.braderix.xplayer.ui.activity

import kotlin.jvm.internal.Lambda

internal object YRLivePlayerActivitySubscribePlayEventObserver4_2 : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
