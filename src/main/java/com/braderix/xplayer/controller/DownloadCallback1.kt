package com.braderix.xplayer.controller

/**
 * Progress values are ignored; only the final result is acted on.
 */
internal object DownloadCallback1 : ((Long) -> Unit) {
    override fun invoke(value: Long) {
    }
}
