/*
 * Singleton Boolean listener that takes the enabled flag and ignores it.
 */
package com.braderix.xplayer.ui.activity

internal object Observe33_2 : (Boolean) -> Unit {
            override fun invoke(enabled: Boolean) {}
        }
