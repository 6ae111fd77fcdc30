package com.calverex.smart.ipc.localphotovideo.view

/** The device album's viewer: the download of a file's original from the device. */
interface ILocalAlbumContentView : ICommonAlbumContentView {
    fun updateViewState(state: ContentViewState)

    fun showDownloadProgress()

    fun updateProgress(progress: Int)
}
