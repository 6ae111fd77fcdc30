/*
 * Shared Boolean callback that receives a result and does nothing with it.
 */
package com.braderix.xplayer.ui.activity

internal object MsgEvent1_2 : (Boolean) -> Unit {
                        override fun invoke(result: Boolean) {}
                    }
