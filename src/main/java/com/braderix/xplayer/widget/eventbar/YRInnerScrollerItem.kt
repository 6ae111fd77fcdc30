/*
 * Builds one entry of the playback line bar from a recording's start time and duration in seconds.
 * It clips a negative start to zero, precomputes the clock and duration labels, and converts the
 * duration to pixels with the view's DURATION_SCALE. Its vertical span is chained off the previous
 * item, so items must be built in index order with each preItem already laid out. The resulting
 * startY and endY are what the scroll runners read to map a scroll position back to a time.
 */
package com.braderix.xplayer.widget.eventbar

import android.graphics.Rect
import android.graphics.RectF
import com.mivizo.logger.YRLog

class YRInnerScrollerItem(
    eventBarView: YRPlaybackLineBarView,
    index: Int,
    eventTitle: String,
    startTime: Int,
    duration: Int,
    trackIndex: Int,
    preDur: Int,
    thumbnailX: Int,
    thumbnail: String,
    thumbnailKey: String,
    width: Int,
    preHourNum: Int,
    preHourTotalNum: Int,
    preItem: YRInnerScrollerItem?,
    lowPowerDevice: Boolean,
    eventAITypeIcons: List<Int>?,
    eventAllType: Set<Int>?,
    eventType: Int
) {
    private val TAG = YRInnerScrollerItem::class.java.simpleName
    var index = 0
    var thumbnail = ""
    var thumbnailKey = ""
    var startTime = 0
    var duration = 0
    var eventType = 0

    /**
     * Height in pixels: duration times the view's DURATION_SCALE.
     */
    private var durationPx = 0
    var startY = 0
    var endY = 0
    var trackType = 0

    var thumbnailRt: RectF? = null
    var thumbnailBgCardRt: RectF? = null
    var thumbnailRtTop = 0
    var thumbnailRtButtom = 0
    var thumbnailDownLoadRt: RectF? = null

    var leftTimeStr: String = ""
    var timeStr: String = ""
    var durStr: String = ""
    var hour = 0
    var selected = false

    var eventTitle: String = ""
    var eventAllType: Set<Int>? = null
    var eventInfo: String = ""
    var itemFrame: Rect? = null
    var download = false
    /**
     * The start time as passed in, kept even when startTime is clipped to zero.
     */
    var reallyStartTime = 0
    var preHourNum = 0   //当是转换时，前面小时的录像个数
    var preHourTotalNum = 0//所有小时录像个数
    var lowPowerDevice = false
    var eventAITypeIcons: List<Int>? = null
    var currentProgress = 0
    var maxProgress = 0

    init {
        this.eventTitle = eventTitle
        this.index = index
        this.thumbnail = thumbnail
        this.thumbnailKey = thumbnailKey
        this.startTime = startTime
        this.duration = duration
        trackType = trackIndex
        this.preHourNum = preHourNum
        this.preHourTotalNum = preHourTotalNum
        this.lowPowerDevice = lowPowerDevice
        this.eventAITypeIcons = eventAITypeIcons
        this.eventAllType = eventAllType
        this.eventType = eventType
        initData(eventBarView, freeTime = thumbnailX, width, preItem)
    }

    private fun initData(
        eventBarView: YRPlaybackLineBarView,
        freeTime: Int,
        width: Int,
        preItem: YRInnerScrollerItem?
    ) {
        //检测原始数据。开始时间可能为负。在画图的时候不好处理，认为是没有空闲的
        reallyStartTime = startTime
        // A negative start is cut off at zero and the lost part is removed from the duration, e.g.
        // start -10 with duration 30 becomes start 0 with duration 20.
        if (startTime < 0) {
            duration += startTime
            startTime = 0
        }

        // For startTime 3725, timeStr is "01:02" and leftTimeStr is "01:02:05".
        timeStr = String.format(
            "%02d:%02d",
            (startTime / 3600),
            (startTime - (startTime / 3600) * 3600) / 60
        )
        leftTimeStr = String.format(
            "%02d:%02d:%02d",
            (startTime / 3600),
            (startTime - (startTime / 3600) * 3600) / 60,
            startTime % 60
        )
        // A duration of 45 gives "45s"; 125 gives "2m5s".
        if (duration < 60) {
            durStr = String.format("%ds", duration)
        }else {
            durStr = String.format("%dm%ds", duration / 60, duration % 60)
        }
        hour = startTime / 3600
        durationPx = duration * eventBarView.DURATION_SCALE

        //计算在坐标系中的位置
        if (this.index == 0) {//第一个
            startY = 0
            endY = durationPx
        } else {
            //判断上一个和自己的时间差距，大于3秒时留出间隔。
            if (preItem!!.startTime - (startTime + duration) > 3
            ) {
                startY = preItem.endY + eventBarView.RECORD_INTERVAL_MAX_PX
            } else {
                startY = preItem.endY
            }

            endY = startY + durationPx
        }

        // Spans the full width passed in, from startY down to endY.
        itemFrame = Rect(0, startY, width, endY)
    }

    fun print() {
        YRLog.logd(TAG, toString())
    }

    override fun toString(): String {
        return String.format(
            "index:%d track:%d start time:%d dur:%d start y:%d end y:%d  leftTimeStr:%s  eventAllType:%s",
            index, trackType,
            startTime,
            duration,
            startY,
            endY,
            leftTimeStr,
            eventAllType.toString()
        )
    }
}
