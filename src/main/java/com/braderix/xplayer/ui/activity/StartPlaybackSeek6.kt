/*
 * Shared Boolean callback that ignores its result argument entirely.
 */
package com.braderix.xplayer.ui.activity

internal object StartPlaybackSeek6 : (Boolean) -> Unit {
                override fun invoke(res: Boolean) {}
            }
