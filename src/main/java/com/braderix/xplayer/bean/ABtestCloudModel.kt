package com.braderix.xplayer.bean

/**
 * 云服务套餐类
 */
data class ABtestCloudModel(
    var deviceId: String = "",
    var hasQuery: Boolean = false,
    var isABTest: Boolean = false,
    var hasPackage: Boolean = false,
    var freeCloudStatus: Boolean = false,
    var unSubscribe: Boolean = false,
    var notRelated: Boolean = false,
    var cloudModel: Int = 0,
)
