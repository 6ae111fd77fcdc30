/*
 * Boolean callback for a play-event subscription; it drops its argument unused.
 */
package com.braderix.xplayer.ui.activity

import kotlin.jvm.internal.Lambda

internal object YRLivePlayerActivitySubscribePlayEventObserver1_2 : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
