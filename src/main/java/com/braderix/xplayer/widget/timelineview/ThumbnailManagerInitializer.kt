/*
 * Acts as a no-argument function; each call asks YRTimelineThumbnailManager.getInstance for a
 * manager, passing the held Context.
 */
package com.braderix.xplayer.widget.timelineview

import android.content.Context

/**
 * 通过 [YRTimelineThumbnailManager.getInstance] 获取缩略图管理器。
 */
internal class ThumbnailManagerInitializer(private val context: Context) : () -> YRTimelineThumbnailManager {
    override fun invoke(): YRTimelineThumbnailManager = YRTimelineThumbnailManager.getInstance(context)
}
