/*
 * No-argument callback whose empty invoke body has no effect.
 */
package com.braderix.xplayer.ui.activity

import kotlin.jvm.internal.Lambda

internal object YRLivePlayerActivityTalkSwitchUI1 : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
    }
}
