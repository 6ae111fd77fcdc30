/*
 * Holds one page of video entries and works out where the next page starts.
 */
package com.braderix.webrtc.bean

internal class SDVideoInfoList {
    var videoInfoList: List<SDVideoInfoModel>? = null
        private set
    var order = 0
        private set
    var nextStart: Long = 0
        private set
    var hasMore = false

    fun update(list: List<SDVideoInfoModel>?, order: Int) {
        this.order = order
        videoInfoList = list
        // With order 0, a last entry starting at 100 with length 20 gives 121. Other orders give
        // 99, and an empty list gives 0.
        nextStart = if (order == 0) {
            val info = list?.lastOrNull()
            info?.startTime?.plus(info.length + 1) ?: 0
        } else {
            val info = list?.lastOrNull()
            info?.startTime?.minus(1) ?: 0
        }
    }
}
