/*
 * Singleton Boolean callback with an empty body that discards its result.
 */
package com.braderix.xplayer.ui.activity

internal object StartSingleCloudPlayback1_1 : (Boolean) -> Unit {
                    override fun invoke(res: Boolean) {}
                }
