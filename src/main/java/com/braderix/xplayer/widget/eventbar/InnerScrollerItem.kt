/*
 * Builds one entry of the event bar timeline from a recording fragment, computing its vertical
 * placement and display strings once, at construction. The constructor copies its arguments into
 * public fields and then runs initData. initData clamps a negative start to zero, formats the
 * start time and duration, and scales the duration into pixels with the view's DURATION_SCALE. It
 * then stacks the item directly below the preceding item, adding a fixed gap when the two are more
 * than 3 seconds apart. Every item after index 0 must therefore be given the item placed above it,
 * and the result is stored in itemFrame.
 */
package com.braderix.xplayer.widget.eventbar

import android.graphics.Rect
import android.graphics.RectF

import com.mivizo.logger.YRLog

/**
 * 内部使用的ITEM， 只有RecFragment转换成[InnerScrollerItem]
 * 才能在[YREventBarView]中的timeline中均分布。
 */
class InnerScrollerItem(eventBarView: YREventBarView,
                        index:Int,
                        eventTitle: String,
                        startTime:Int,
                        duration:Int,
                        trackIndex:Int,
                        preDur: Int,
                        thumbnailX:Int,
                        thumbnail: String,
                        thumbnailKey:String,
                        width: Int,
                        preHourNum:Int,
                        preHourTotalNum: Int,
                        preItem: InnerScrollerItem?,
                        lowPowerDevice:Boolean,
                        eventAITypeIcons: List<Int>?,
                        eventAllType: Set<Int>?,
                        eventType: Int) {
    private val TAG = InnerScrollerItem::class.java.simpleName
    /**
     * 在小时内的缩略图区
     */
    var thumbnailRt: RectF?=null
    /**
     * 下载图片区
     */
    var thumbnailDownLoadRt:RectF?=null
    /**
     * 缩略图背景卡片
     */
    var thumbnailBgCardRt:RectF?=null
    /**
     * 缩略图卡片下沿
     */
    var thumbnailRtButtom = 0
    /**
     * 缩略图卡片上沿
     */
    var thumbnailRtTop = 0
    /**
     * 当前的一小时内的录像总数
     */
    var preHourNum:Int = 0
    /**
     * 当前的一小时前面的录像总数
     */
    var preHourTotalNum:Int = 0
    /**
     * Item开始时间
     */
    var startTime = 0
    /**
     * 实际开始时间
     */
    var reallyStartTime = 0
    /**
     * 事件索引
     */
    var index = 0
    /**
     * 事件持续时间
     */
    var duration = 0
    /**
     * 事件类型
     */
    var trackType = 0
    /**
     * 开始Y坐标
     */
    var startY = 0
    /**
     * 结束Y坐标
     */
    var endY = 0
    /**
     * 缩略图路径
     */
    var thumbnail:String = ""
    /**
     * 缩略图的key
     */
    var thumbnailKey:String = ""
    /**
     * 是否选中
     */
    var selected = false
    /**
     * 是否可以下载
     */
    var download = false
    /**
     * 在timeline中的坐标位置
     */
    var itemFrame: Rect?=null
    /**
     * 显示的时间文字
     */
    var leftTimeStr = ""
    /**
     * 增加格式化的显示值
     */
    var timeStr = ""
    /**
     * 时间段的显示文本
     */
    var durStr = ""
    /**
     * 当前刻度处于状态
     */
    var currentProgress:Int = 0
    /**
     * 一小时的最大的进度
     */
    var maxProgress:Int = 0
    /**
     * 当前刻度所处的小时值
     */
    var hour = 0
    /**
     * 缩放处理后的长度
     */
    private  var durationPx = 0
    /**
     * 低功耗设备
     */
    var lowPowerDevice:Boolean = false
    /**
     * 事件信息
     */
    var eventInfo: String = ""
    /**
     * 事件标题
     */
    var eventTitle: String = ""
    /**
     * Both are stored unchanged from the constructor; eventAllType is also written into the
     * toString output.
     */
    var eventAITypeIcons: List<Int>? = null
    var eventAllType: Set<Int>? = null
    /**
     * 当前片段的事件类型
     */
    var eventType: Int = -1

    /**
     * Fields are assigned before initData runs because initData reads startTime, duration and
     * index from the fields rather than from the parameters.
     */
    init {
        this@InnerScrollerItem.eventTitle = eventTitle
        selected = false
        download = false
        this@InnerScrollerItem.index = index
        this@InnerScrollerItem.thumbnail = thumbnail
        this@InnerScrollerItem.thumbnailKey = thumbnailKey
        this@InnerScrollerItem.startTime = startTime
        this@InnerScrollerItem.duration = duration
        this@InnerScrollerItem.trackType = trackIndex
        this@InnerScrollerItem.preHourNum = preHourNum
        this@InnerScrollerItem.preHourTotalNum = preHourTotalNum
        this@InnerScrollerItem.lowPowerDevice = lowPowerDevice
        this@InnerScrollerItem.eventAITypeIcons = eventAITypeIcons
        this@InnerScrollerItem.eventAllType = eventAllType
        this@InnerScrollerItem.eventType = eventType
        initData(eventBarView, thumbnailX,width, preItem)
    }

    /**
     * 初始化显示的时间相关信息
     */
    private fun initData(eventBarView: YREventBarView, thumbnailX:Int, width: Int, preItem: InnerScrollerItem?) {
        // reallyStartTime keeps the unclamped start, while startTime and duration may be adjusted
        // just below.
        reallyStartTime = startTime
        // 如果开始时间小零，根据的时间段的正确性，将持续时间换短，开始时间置0
        if (startTime < 0) {
            // Example: start -30 with duration 100 becomes start 0 with duration 70, keeping the
            // same end time.
            duration += startTime
            startTime = 0
        }
        // Example: startTime 3725 gives hours 1, minutes 2 and seconds 5, so timeStr is 01:02 and
        // leftTimeStr is 01:02:05.
        val hours = startTime / 3600
        val minutes = (startTime - hours * 3600) / 60
        val seconds = startTime % 60
        hour = hours
        // 显示时间， 格式化成"00:00:00"的格式
        timeStr = String.format("%02d:%02d", hours, minutes)
        leftTimeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        // Example: a duration of 45 gives 45s, and 125 gives 2m5s.
        durStr = if (duration < 60) {
            String.format("%ds", duration)
        } else {
            String.format("%dm%ds", duration / 60, duration % 60)
        }
        // 这里进行比例缩放
        durationPx = duration * eventBarView.DURATION_SCALE
        // The first item starts at y 0. Every later item needs preItem, since the non-null
        // assertion below throws otherwise.
        if (index == 0) {
            endY = 0 + durationPx
        } else {
            // A gap of RECORD_INTERVAL_MAX_PX is added when the previous item starts more than 3
            // seconds after this one ends. Example: a previous start of 1000 against this start of
            // 900 plus duration 90 (end 990) is 10 seconds apart, so the gap is added.
            startY = if(preItem!!.startTime - (startTime + duration) > 3) {
                preItem.endY + eventBarView.RECORD_INTERVAL_MAX_PX
            } else {
                preItem.endY
            }
            endY = startY + durationPx
        }
        // The frame spans the full given width and runs from startY to endY in timeline
        // coordinates.
        itemFrame = Rect(0, startY, width, endY)
    }

    fun print() {
        YRLog.d(TAG, toString())
    }

    override fun toString(): String {
        return String.format("index:%d track:%d start time:%d dur:%d start y:%d end y:%d  leftTimeStr:%s  eventAllType:%s",
            index, trackType, startTime, duration, startY, endY, leftTimeStr, eventAllType.toString())
    }
}

/**
 * True only when trackType, which is set from the constructor's trackIndex, equals
 * YREventBarView.TYPE_4 or TYPE_9.
 */
fun InnerScrollerItem.isEventTime(): Boolean {
    return this.trackType == YREventBarView.TYPE_4 || this.trackType == YREventBarView.TYPE_9
}
