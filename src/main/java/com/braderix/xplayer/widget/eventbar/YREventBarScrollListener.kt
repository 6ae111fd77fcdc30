/*
 * Callbacks from the event bar to its host. onScrollFinish receives a time base plus an offset
 * that PostCallbackRunner computes from the selected item.
 */
package com.braderix.xplayer.widget.eventbar

import com.braderix.xplayer.widget.eventbar.bean.RecFragment

interface YREventBarScrollListener {
    /**
     * 当滚动结束后会执行当前的时间返回
     * @param timeBase 时间基数
     * @param timeOffset 距离时间基数的偏移量
     */
    fun onScrollFinish(timeBase: Long, timeOffset: Int)
    fun onDrawTime(seekTime:Int)
    fun onDownloadVideo(timeBase: Long, eventItem: RecFragment?, position: Int)
    fun onNeedLoadThumbnail(startTime: Int, reallyStartTime:Int, cnt:Int, items:List<RecFragment>?)
}
