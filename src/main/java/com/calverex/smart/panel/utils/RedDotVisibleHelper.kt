/*
 * Decides whether a device's product should show a red dot. The decision uses a preference holding
 * a JSON object that maps user ids to arrays of product ids already clicked. deviceId must be set
 * before the no-argument check, which resolves the device bean from it on every call.
 */
package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.calverex.sdk.blelib.utils.StringUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.constants.PreferenceConstants
import com.calverex.smart.sdk.bean.DeviceBean

object RedDotVisibleHelper {

    private var sUID: String = ""
    private val deviceInfo: DeviceBean?
        get() = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)

    var deviceId = ""

    fun getCurrentPidRedDotStatus(): Boolean {
        val deviceBean = deviceInfo ?: return false
        val currentRedDotCache = PreferenceConstants.redDotShow
        return getCurrentPidRedDotStatus(currentRedDotCache, SUID, deviceBean.productId)
    }

    var SUID: String
        get() {
            val userService = PluginManager.service(IBaseUser::class.java)
            // Returns the current user's uid; when no user service exists, this gives "".
            if (userService != null && sUID != userService.uid) {
                // sUID is not updated here, so whenever a user service exists the service's uid is
                // what callers get.
                return userService.uid
            }
            return if (userService != null) sUID else ""
        }
        set(uid) {
            sUID = uid
        }

    @JvmStatic
    fun getCurrentPidRedDotStatus(name: String, uid: String, pid: String): Boolean {
        val currentRedDotCache: String? = PreferencesUtil.getString(name, "")
        /* 当前没有关于小红点的信息 */
        if (StringUtils.isBlank(currentRedDotCache)) {
            return true
        }
        // Missing or blank data means the dot is shown. Example: {"u1":["p1"]} hides it for uid u1
        // and pid p1, but shows it for pid p2 or for any other uid.
        val deviceJSON = JSON.parseObject(currentRedDotCache)
        /* 当前UID没有关于小红点的信息 */
        val deviceList = deviceJSON.getJSONArray(uid) ?: return true
        /* 当前PID小红点已经点击 */
        return !deviceList.contains(pid)
    }
}
