/*
 * Stateless Boolean callback; invoking it has no effect on anything.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_2_2 : (Boolean) -> Unit {
                override fun invoke(success: Boolean) {}
            }
