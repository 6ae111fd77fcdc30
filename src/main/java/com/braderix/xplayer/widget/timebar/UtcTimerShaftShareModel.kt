package com.braderix.xplayer.widget.timebar

import android.graphics.Color

import com.braderix.xplayer.widget.timebar.bean.PeriodTime

/**
 * Shared drawing state for the timer shaft; callers load the recorded periods into recordList.
 */
class UtcTimerShaftShareModel {
    //尺子颜色 时间线颜色
    var scrollerBg = Color.WHITE
    var markColor = Color.GREEN
    var scaleColor = Color.GRAY

    var width1 = 0
    var height1 = 0
    var horizontalHeight = 0
    var halfHeight = 0
    var halfWidth = 0
    var day = 0
    var month = 0
    var year = 0

    //显示方向
    //是否水平
    var isHorizontal = true
    var isNormalRecord = false

    //是否从小到大
    var isAsc = true

    //数据源
    var recordList: List<PeriodTime> = mutableListOf()

}
