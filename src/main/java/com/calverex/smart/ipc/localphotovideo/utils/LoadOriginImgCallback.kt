package com.calverex.smart.ipc.localphotovideo.utils

/** The steps of showing a device album file's original: the thumbnail, the download from the device, the original. */
interface LoadOriginImgCallback {
    fun onLoading(percent: Int)

    fun onDownloadFailed(errMsg: String)

    fun onDownloadSuc()

    fun onDownloadStart()

    fun onThumbnailShow(isSuc: Boolean)

    fun onOriginShow(isSuc: Boolean)
}
