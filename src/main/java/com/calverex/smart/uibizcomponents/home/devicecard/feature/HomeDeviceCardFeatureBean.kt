package com.calverex.smart.uibizcomponents.home.devicecard.feature

/**
 * What a device card looks like in its theme: the colours (as colour strings, "#RRGGBB" or a theme token such as
 * "@Color(M3)") its switch and Bluetooth-offline text take, and the iconfont style its icon texts are drawn in.
 */
open class HomeDeviceCardFeatureBean {
    var switchOpenColor: String? = null
    var switchCloseColor: String? = null
    var bleOfflineColor: String? = null
    var iconfontStyle: String? = null
}
