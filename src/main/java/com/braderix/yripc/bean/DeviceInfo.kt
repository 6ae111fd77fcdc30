/*
 * Mutable device record covering identity, server, network, power, subscription and display
 * configuration. Most flags are Int codes whose meanings are noted per field. Nullable strings
 * default to empty.
 */
package com.braderix.yripc.bean

class DeviceInfo {
    var id: Int = 0
    var uid: String? = "" //设备序列号，扫描二维码后的uid
    var account: String? = ""
    var name: String? = ""
    var nickname: String? = ""
    var uuid: String? = ""
    var puuid: String? = ""
    var sn: String? = ""
    var mac: String? = ""
    var version: String? = ""
    var type: String? = "" //利用version字段区分了是哪个大版本（例如300是一个大版本）
    /**
     * The server address is held as a Long number together with a separate Int port, not as a host
     * string.
     */
    var hb_server: Long = 0 // 用于服务器基类IP
    var hb_port: Int = 0    // 用于服务器PORT
    var secret: String? = ""
    var model: String? = "" //显示名称
    /**
     * Loose map with no fixed schema. Callers must check each key and value type themselves.
     */
    var sim_data: Map<String, Any?>? = null
    var data_package: List<Map<String, Any?>>? = null
    /**
     * The polarity is the reverse of online below: here 0 means push is enabled, while online uses
     * 1 for online.
     */
    var alarm_status: Int = 0 //设备的消息推送开关（0代表开启 1代表关闭）
    var is_alexa: Int = 0
    var sort: Int = 0 //排序字段--------服务器自动排序
    /**
     * Like wanip, the IP is stored as a Long number rather than as dotted text.
     */
    var local_ip: Long = 0 // 设备IP
    var wanip: Long = 0 // 设备的wanIP
    var online: Int = 0 //（1代表在线 0代表离线）
    var low_battery_status: Int = 0 //（0代表没电量不足 1代表电量不足）
    var battery_level: Int = 0
    var region: String? = "" //设备所属地区（FOR 收银台的字段）
    var is_google: Int = 0 //（1代表绑定google_home 0代表未绑定）
    var is_notice: Int = 0
    var live_time: Int = 0 //实时流超时时长，默认0
    var open_status: Int = 0 //是否开机（0代表关机 1代表开机）
    /**
     * Float, so an offset that is not a whole number can be held.
     */
    var zone: Float = 0f //服务器时区
    var time: Long = 0 //服务器时间
    var p_model: String? = ""
    var p_version: String? = ""
    var lighting_status: Int = 0
    var app_timing_config: String? = ""
    var device_config: Map<String, Any?>? = null //显示的配置(例如去掉镜头灯， 云存储)，保证每个设备不同的功能设置
    var wifi_level: Int = 0
    var wifi_name: String? = ""
    var is_home_kit: Int = 0
    var is_smart_thing_kit: Int = 0
    var bind_type: Int = 0 //0和1都是有权限绑定  2没权限绑定（那就只能输入序列号了）
    var online_type: Int = 0 //在线的类型（是TCP，UDP，WEB）
    var mqtt_online: Int = 0 //MQTT在线的状态（1代表在线，0代表离线，默认是0）
    var hb_domain: String? = "" //域名设置的服务器IP地址
    var ver_control: Int = 0 //(0是好的)判断是否需要下线更新固件
    var charging: Int = 0 //1代表充电
    var model_type: Int = 0
    var delay_relay: Int = 0
    var is_theft: Int = 0//(1代表防盗（布防）0代表没防盗（撤防）)
    var product_code: String? = "" //唯一确认设备型号的字段
}
