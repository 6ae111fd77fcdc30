package com.braderix.xplayer.ui.activity

class YRXP2PPlaybackPlayerActivity : YRP2PPlaybackPlayerActivity() {
    /**
     * Always reports DorbevoDay as unsupported for this playback player.
     */
    override fun checkIsSupportDorbevoDay(): Boolean = false
}
