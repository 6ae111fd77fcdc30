package com.calverex.smart.gallery.preview.tool.download

/** What becomes of a picture's download: saved (its path), failed, or its progress in percent. */
abstract class IDownloadResult {
    abstract fun onDownloadSuccess(filePath: String)

    abstract fun onDownloadFailed()

    abstract fun onDownloadProgress(progress: Int)
}
