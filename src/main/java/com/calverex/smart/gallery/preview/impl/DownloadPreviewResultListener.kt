/*
 * Supplies an IDownloadResult whose success, failure and progress callbacks all do nothing, so
 * results are ignored.
 */
package com.calverex.smart.gallery.preview.impl

import com.calverex.smart.gallery.preview.tool.download.IDownloadResult

class DownloadPreviewResultListener : IDownloadResult() {
    override fun onDownloadSuccess(filePath: String) {
    }

    override fun onDownloadFailed() {
    }

    override fun onDownloadProgress(progress: Int) {
    }
}
