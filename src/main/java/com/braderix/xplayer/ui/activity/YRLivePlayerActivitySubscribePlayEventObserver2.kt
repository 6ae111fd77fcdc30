/*
 * Nullable String callback whose empty body discards every value it receives.
 */
package com.braderix.xplayer.ui.activity

import kotlin.jvm.internal.Lambda

internal object YRLivePlayerActivitySubscribePlayEventObserver2 : Lambda<Unit>(1),
    (String?) -> Unit {
    override fun invoke(it: String?) {
    }
}
