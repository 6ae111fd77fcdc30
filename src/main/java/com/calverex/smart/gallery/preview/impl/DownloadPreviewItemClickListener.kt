/*
 * Turns a tap on the preview's download action into a picture download, reported to a new
 * DownloadPreviewResultListener.
 */
package com.calverex.smart.gallery.preview.impl

import android.app.Activity
import com.calverex.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.callback.PreviewActionItemClickListener

/** The preview's download action: saves the picture shown to the phone. */
class DownloadPreviewItemClickListener : PreviewActionItemClickListener {
    override fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo) {
        // A photo without an original URL is ignored: no download starts and no listener is
        // called.
        val url = photoInfo.originalUrl ?: return
        DownloadPictureUtil.downloadPicture(context, url, DownloadPreviewResultListener())
    }
}
