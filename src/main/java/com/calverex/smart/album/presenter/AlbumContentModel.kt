/*
 * Deletes the viewer's current file through AlbumTools and drops its answer once onDestroy has
 * run.
 */
package com.calverex.smart.album.presenter

import android.content.Context
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumTools
import com.calverex.smart.android.common.utils.SafeHandler

/** The viewer's file work: deletes the file shown. */
class AlbumContentModel(private val context: Context, private val handler: SafeHandler) {
    private val tools = AlbumTools(context)
    private var destroyed = false

    fun deleteFile(mediaBean: MediaBean, callback: (Boolean) -> Unit) {
        // destroyed is checked when the answer arrives, so a delete finishing after onDestroy
        // never calls back.
        tools.deleteFile(context, mediaBean.mediaUri) { deleted -> if (!destroyed) callback(deleted) }
    }

    fun onDestroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
    }
}
