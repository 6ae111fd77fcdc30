/*
 * Stateless Boolean callback; the success flag it receives is discarded.
 */
package com.braderix.xplayer.ui.activity

internal object Observe27_2 : (Boolean) -> Unit {
                override fun invoke(success: Boolean) {}
            }
