package com.braderix.xplayer.widget.timelineview

/**
 * 关键事件数据类
 * @param start 选中图片显示时间，可能是选中图片的中间值
 * @param realStart 选中时间段的实际开始时间
 * @param len 时间段长度
 * @param thumbnailUrl 该事件关联的缩略图地址
 * @param thumbnailKey 作为缩略图缓存 Key 的稳定标识
 */
data class TimelineEvent(
    val start: Int,
    val realStart: Int,
    val len: Int,
    val thumbnailUrl: String = "",
    val thumbnailKey: String = "",
    // 是否显示缩略图，默认 true
    val showThumbnail: Boolean = true,
    // 是否事件录像 (PlayerHelper sets it from the record's types)
    val isEvent: Boolean = false
)
