/*
 * Reports how many ids the room's converted bean holds, and makes sure the home's room list is
 * loaded first. When the plugin's cache has no rooms, the home detail is fetched and the count
 * runs on either outcome; otherwise it runs at once.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin

object CommonUtils {
    fun getAllRoomDeviceList(
        homeId: Long,
        roomId: Long,
        callback: (devSize: Int) -> Unit
    ) {
        val plugin = PluginManager.service(IThingHomePlugin::class.java)
        val homeRoomList = plugin.dataInstance.getHomeRoomList(homeId)

        if (homeRoomList == null || homeRoomList.isEmpty()) {
            // Room list not cached yet: load the home detail first, then count either way
            val care = object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    call(roomId, callback)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    // Counting still happens on error, so the callback is reported even when
                    // loading fails, using whatever is cached, possibly 0.
                    call(roomId, callback)
                }
            }
            val iThingHome = plugin.newHomeInstance(homeId)
            iThingHome.getHomeDetail(care)
        } else {
            call(roomId, callback)
        }
    }

    private fun call(roomId: Long, callback: (Int) -> Unit) {
        val tRoomBean = DeviceFilterUtil.transferTRoomBean(roomId)
        // A null bean or null ids list yields 0.
        val size = tRoomBean?.ids?.size ?: 0

        callback(size)
    }
}
