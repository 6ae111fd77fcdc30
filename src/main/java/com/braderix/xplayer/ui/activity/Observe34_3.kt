/*
 * Stateless Boolean callback; the muted value passed in goes unused.
 */
package com.braderix.xplayer.ui.activity

internal object Observe34_3 : (Boolean) -> Unit {
                        override fun invoke(muted: Boolean) {}
                    }
