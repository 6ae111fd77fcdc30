/*
 * Holds one device's cached configuration map and derives speed and the playback-help-user list
 * from it when constructed; reassigning configureCache later does not refresh those two
 * properties.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.utils.DataFormatUtil

data class DeviceConfigureCache(
    var deviceId: String = "",
    var configureCache: Map<String, Any?>? = null, // 当前设备的回访配置信息
){

    //播放速度
    var speed: Float = DataFormatUtil.parseParamAsDouble(configureCache, KEY_DEVICE_CONFIGURE_CACHE_SPEED).toFloat()
    //可以回访录像的用户
    var playbackHelpUsers: List<String> = DataFormatUtil.parseParamAsList(configureCache, KEY_DEVICE_CONFIGURE_CACHE_PLAYBACK_HELP_USERS)


}
