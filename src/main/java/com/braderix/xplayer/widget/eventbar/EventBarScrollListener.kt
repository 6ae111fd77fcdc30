/*
 * Declares the callbacks a host implements to receive time drawing, finished scrolls, video
 * download requests and thumbnail load requests, with times passed as Int offsets or Long bases
 * alongside RecFragment items.
 */
package com.braderix.xplayer.widget.eventbar

import com.braderix.xplayer.widget.eventbar.bean.RecFragment

interface EventBarScrollListener {
    /** 绘制各个小时对应的时间 */
    fun onDrawTime(seekTime: Int)

    fun onScrollFinish(timeBase: Long, timeOffset: Int)

    fun onDownloadVideo(timeBase: Long, eventItem: RecFragment?, position: Int)

    fun onNeedLoadThumbnail(
        startTime: Int,
        reallyStartTime: Int,
        cnt: Int,
        items: MutableList<RecFragment>?,
    )
}
