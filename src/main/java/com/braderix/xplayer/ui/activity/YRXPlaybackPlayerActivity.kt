package com.braderix.xplayer.ui.activity

/**
 * Playback of this player never reports support for Dorbevo day mode.
 */
internal class YRXPlaybackPlayerActivity : YRPlaybackPlayerActivity() {
    override fun checkIsSupportDorbevoDay(): Boolean {
        return false
    }

}
