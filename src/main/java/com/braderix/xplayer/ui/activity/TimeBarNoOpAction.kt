/*
 * Singleton no-argument action that does nothing when it is invoked.
 */
package com.braderix.xplayer.ui.activity

internal object TimeBarNoOpAction : () -> Unit {
    override fun invoke() {}
}
