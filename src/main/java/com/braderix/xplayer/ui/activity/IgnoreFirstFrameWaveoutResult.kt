/*
 * Callback that takes a waveout switch result and ignores it.
 */
package com.braderix.xplayer.ui.activity

import kotlin.jvm.internal.Lambda

internal object IgnoreFirstFrameWaveoutResult : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
