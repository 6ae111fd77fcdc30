package com.calverex.smart.album.model

import android.content.Context
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.utils.AlbumTools
import com.calverex.smart.album.utils.DateFormatUtils
import com.calverex.smart.android.common.utils.SafeHandler
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The album's files: the photos and videos of the media-store albums [albumNames] and of the folders
 * [absolutePaths], newest first, each day's files after a header naming the day.
 */
open class AlbumModel(
    private val context: Context,
    private val handler: SafeHandler,
    private val albumNames: Array<String>?,
    private val absolutePaths: Array<String>?,
) {
    private val tools = AlbumTools(context)
    private var destroyed = false
    /** The context and file tools, for a model that extends this one. */
    protected val mContext: Context get() = context
    internal val mTools: AlbumTools get() = tools

    fun findAllFiles(callback: (List<IMediaBean>) -> Unit) {
        tools.queryMedia(
            context,
            albumNames,
            absolutePaths,
        ) { files ->
            if (destroyed) return@queryMedia
            callback(parseBean(files.toMutableList()))
        }
    }

    /** The files, each day's after a header naming the day (in [getTimeFormat]). */
    open fun parseBean(mediaBeans: MutableList<MediaBean>): List<IMediaBean> {
        val day = SimpleDateFormat(getTimeFormat(), Locale.getDefault())
        val result = ArrayList<IMediaBean>()
        var lastDay: String? = null
        for (file in mediaBeans) {
            val title = day.format(file.createTime)
            if (title != lastDay) {
                result.add(MediaTimeBean(title))
                lastDay = title
            }
            result.add(file)
        }
        return result
    }

    open fun getTimeFormat(): String = DateFormatUtils.getYMDFormat(context)

    /** Deletes the files; the callback gets those deleted. */
    fun deleteFiles(mediaBeans: List<MediaBean>, callback: (List<MediaBean>) -> Unit) {
        tools.deleteFiles(context, mediaBeans.mapNotNull { it.mediaUri }) { deleted ->
            if (!destroyed) callback(mediaBeans.filter { deleted.contains(it.mediaUri) })
        }
    }

    fun onDestroy() {
        destroyed = true
        tools.cancelQuery()
        handler.removeCallbacksAndMessages(null)
    }
}
