/*
 * Wraps the cloud playback callback as a () -> Unit that forwards each invocation unchanged.
 */
package com.braderix.xplayer.ui.activity

/**
 * 套餐过期处理后执行云回放回调（另一处调用）。
 * 用于 YRBaseControlXPlayerActivity.dealWithPackageExpired
 */
internal class PackageExpiredCallbackRunnerFourth(private val cloudPlaybackCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        cloudPlaybackCallback.invoke()
    }
}
