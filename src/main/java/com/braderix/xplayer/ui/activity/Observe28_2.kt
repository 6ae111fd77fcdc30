/*
 * Shared Boolean callback with an empty body, so invoking it changes nothing.
 */
package com.braderix.xplayer.ui.activity

internal object Observe28_2 : (Boolean) -> Unit {
            override fun invoke(success: Boolean) {}
        }
