package com.braderix.xplayer.bean

/**
 *  preSignUrl 请求类
 */
data class CloudFilePreSignRequest(
    var deviceId: String = "",
    var userId: String = "",
    var fileType: String = "",
    var filePrefix: String = "",
    var storage: Int = 7,
    var bindType: Int = 0,
    var startTimeList: List<Long>? = null,
    var folderPath: String = ""
)
