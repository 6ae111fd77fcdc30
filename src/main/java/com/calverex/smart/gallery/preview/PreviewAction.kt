/*
 * Singleton holding the preview screen's action items and running the listener of the tapped one.
 * ImagePreviewManager sets actionItems before routing, and invokeItemClick looks them up by index.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import com.calverex.smart.gallery.preview.impl.DownloadPreviewItemClickListener
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewActionItem

class PreviewAction {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreviewAction() }
    }

    var actionItems: ArrayList<PreviewActionItem>? = null

    fun invokeItemClick(
        context: Activity,
        itemIndex: Int,
        photoPosition: Int,
        photoInfo: PhotoInfo
    ) {
        if (actionItems == null) {
            return
        }
        // An index at or past the list size does nothing.
        if (itemIndex < actionItems!!.size) {
            // For download items a fresh DownloadPreviewItemClickListener handles the click
            // instead of the stored listener.
            if (actionItems!![itemIndex].clickListener is DownloadPreviewItemClickListener) {
                val downloadListener = DownloadPreviewItemClickListener()
                downloadListener.onActionItemClick(context, photoPosition, photoInfo)
            } else {
                actionItems!![itemIndex].clickListener?.onActionItemClick(
                    context,
                    photoPosition,
                    photoInfo
                )
            }
        }
    }
}
