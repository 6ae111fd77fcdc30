/*
 * Singleton Boolean callback whose empty body discards the result passed in.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_2_1 : (Boolean) -> Unit {
                    override fun invoke(success: Boolean) {}
                }
