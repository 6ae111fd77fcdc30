/*
 * Holds one event message entry as a mutable record; every field has a default, so an empty
 * instance can be built and then filled in field by field, while the nullable type lists stay null
 * until assigned.
 */
package com.braderix.xplayer.bean

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including isSelected;
 * copy is shallow, so the copied lists are shared.
 */
data class EventAllMsgItemModel(
    var deviceId: String = "",//设备id
    var msgId: String = "",//消息id
    var deviceName: String = "",//设备名称
    var title: String = "",//标题，离开等等
    var aiText: String = "",//ai识别到包含的文字
    var deviceTime: Long = 0L,//时间戳
    var dayStartTime: Long = 0L,//当天的具体开始的时间戳
    var startTime: Int = 0,
    var hourInt: Int = 0,// 小时数
    var dateTitle: String = "", // 日期文案（Today）
    var dateTime: String = "",   // 右侧日期（08.20）
    var needShowDateTitle: Boolean = false,
    var type: Int = 0,
    var aiTypes: MutableList<Int>? = null,
    var allTypes: MutableList<Int>? = null,
    var allTypesSet: Set<Int>? = null,
    var eventInfo: String = "",
    var thumbnail: String = "",//缩略图
    var eventAITypeIconList: MutableList<Int>? = null,
    var bgStyle: Int = 0,
    var isSelected: Boolean = false,
    var videoUrl: String = "",
    var thumbnailKey: String = "",//缩略图key
    var formMessageClick: Boolean = false,//true是消息点击，false是时间轴点击
    var findSdRecord: Boolean = false,
) {

}
