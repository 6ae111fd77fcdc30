/*
 * Holds one page of SD-card video segments and the cursor for the next page; update replaces both.
 */
package com.braderix.xplayer.bean

public class SDVideoInfoList {
    var order = 0
        private set

    //本次请求需要的起始时间
    var nextStart: Long = 0
        private set

    //是否还有下一页，默认为false
    var hasMore = false

    var videoInfoList: List<SDVideoInfoModel>? = null
        private set

    fun update(videoInfoList: List<SDVideoInfoModel>?, order: Int) {
        this.order = order
        this.videoInfoList = videoInfoList
        // Order 0 moves forward from the last segment's end (start 100, length 30 gives 131); any
        // other order moves back to just before its start (99); a null or empty list gives 0.
        this.nextStart = if (order == 0) {
            videoInfoList?.lastOrNull()?.let { it.startTime + it.length + 1 } ?: 0L
        } else {
            videoInfoList?.lastOrNull()?.startTime?.minus(1) ?: 0L
        }
    }
}
