/*
 * Cloud storage plan record for one device. It holds start and end times as Long values, on/off,
 * free-plan and event-recording flags, and a free period whose unit is given in free_time_unit.
 */
package com.braderix.yripc.bean

class PackInfo {
    var id: Int = 0
    var uid: String? = "" //设备序列号
    var owner: String? = ""
    var uuid: String? = ""
    var service_level: Int = 0
    var start_time: Long = 0
    var end_time: Long = 0
    var status: Int = 0 //套餐是否开着（0代表关 1代表开）
    var exist_cloud: Int = 0
    var free_time: Int = 0
    var free_time_unit: String? = "" //（month代表免费云存储是按月算）
    var is_free: Int = 0 //是否是免费套餐（1代表是免费套餐）
    var total_time: Long = 0
    var file_time: Int = 0
    var model: String? = ""
    var zone: Float = 0f
    var is_event: Int = 0 //是否支持事件录像(1代表支持，0代表不支持)
}
