package com.calverex.smart.home.adv.api.bean

/** A room's page settings: whether its video section shows, and the cameras it shows (a JSON array of device ids). */
class RoomConfig {
    var isShowVideo: Boolean = true
    var room_video_dev: String? = null
}
