/*
 * Keeps the DIY home state. The user's flags, limits and URLs are read and written under fixed
 * keys in PreferencesUtil, while the red-dot and new-guide flags go to
 * ThingSecurityPreferenceGlobalUtil. Whether the feature is on comes from PackConfig static
 * values: open_diyHome must be true and diyHomeMode must be "1" or "2". isSupportDiyHome also
 * returns false whenever the whole-house service reports isGrayDiyHomeOpenRoomGroup as true. The
 * class has no fields, so every instance reads and writes the same stored values.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.thingpackconfig.PackConfig

class PersonalDiyHomeCoreImpl : IPersonalDiyHomeCore {
    override fun getHomeDeviceLimit(): MutableMap<String, String>? {
        // No stored value means no limits have been saved by updateHomeDeviceLimit, so null is
        // returned at once.
        val homeDevJson = PreferencesUtil.getString("diyHome_device_limit", null)
            ?: return null
        val obj = JSON.parseObject(homeDevJson, MutableMap::class.java)
        // The safe cast checks only that the parsed object is a map; because of erasure, its key
        // and value types are not checked.
        return obj as? MutableMap<String, String>
    }

    override fun getProModeGoodsUrl(): String {
        // Returns an empty string, not null, when no URL has been stored.
        return PreferencesUtil.getString("diyHome_pro_goods_url", "")
    }

    override fun getWholeHomeCardLimit(): Int {
        // Falls back to 200 until setWholeHomeCardLimit stores a value.
        return PreferencesUtil.getInt("diyHome_whole_home_card_limit", 200)
    }

    override fun setWholeHomeCardLimit(limit: Int) {
        PreferencesUtil.set("diyHome_whole_home_card_limit", limit)
    }

    override fun hasRoomTab(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_room_page")
    }

    override fun isDiyHomeRedDotShow(): Boolean {
        if (!isSupportDiyHome()) return false
        // The stored flag records that the dot was read, so it is negated: no flag yet means the
        // dot shows.
        return !ThingSecurityPreferenceGlobalUtil.getBoolean("diyHomeRedDotShow")
    }

    override fun isDiyMode(): Boolean {
        val diyMode = PackConfig.staticValueString("diyHomeMode", "")
            ?: return false

       // Same mode check as isSupportDiyHome but without the whole-house service veto, so this can
       // be true while isSupportDiyHome is false. For example, mode "2" with open_diyHome true
       // gives true, and mode "0" gives false.
       return isOpenDiyHome() &&  when (diyMode) {
            "0" -> false
            "1", "2" -> true
            else -> false
        }
    }

    override fun isHomeDeviceManageGray(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_home_device_manage_gray", false)
    }

    /**
     * 主页灰度覆盖展示，灰度一旦下发为true，后续展示不可关闭
     */
    override fun setHomeDeviceManageGray(isGray: Boolean) {
        // Example: with false stored, a call with true writes true. After that, a call with false
        // leaves true in place.
        if (!isHomeDeviceManageGray()) {
            PreferencesUtil.set("diyHome_home_device_manage_gray", isGray)
        }
    }

    override fun isHomeUser(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_home_user", false)
    }

    override fun isOpenDiyHome(): Boolean {
        return PackConfig.staticValueBoolean("open_diyHome", false)
    }

    override fun isPaid(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_is_paid", false)
    }

    override fun readDiyHomeRedDot() {
        // When DIY home is unsupported, nothing is written, so the dot state stays untouched.
        if (!isSupportDiyHome()) return
        // After this, isDiyHomeRedDotShow returns false because the stored flag is now true.
        ThingSecurityPreferenceGlobalUtil.set("diyHomeRedDotShow", true)
    }

    override fun updateAddDeviceToHome(isAddDeviceToHome: Boolean) {
        PreferencesUtil.set("diyHome_add_device_to_home", isAddDeviceToHome)
    }

    override fun updateDiyHomeSwitch(isOpen: Boolean) {
        // The switch is stored inverted under two keys: updateDiyHomeSwitch(true) writes false to
        // both force-close keys.
        PreferencesUtil.set("home_diy_home_force_close", !isOpen)
        PreferencesUtil.set("home_diy_home_force_close_new", !isOpen)
    }

    override fun updateHomeDeviceLimit(limit: Map<String, String>) {
        // The map is saved as JSON text under the key that getHomeDeviceLimit parses back.
        PreferencesUtil.set("diyHome_device_limit", JSON.toJSON(limit).toString())
    }

    override fun updateHomeNewGuide(isShow: Boolean) {
        // Written to the security preference store rather than PreferencesUtil, like the red-dot
        // flag.
        ThingSecurityPreferenceGlobalUtil.set("home_diy_home_new_guide", isShow)
    }

    override fun updateHomeUser(isHomeUser: Boolean) {
        PreferencesUtil.set("diyHome_home_user", isHomeUser)
    }

    override fun updatePaid(isPaid: Boolean) {
        PreferencesUtil.set("diyHome_is_paid", isPaid)
    }

    override fun updateProModeGoods(url: String) {
        PreferencesUtil.set("diyHome_pro_goods_url", url)
    }

    override fun updateRoomLightShortcut(isLightShortcut: Boolean) {
        PreferencesUtil.set("diyHome_room_light_shortcut", isLightShortcut)
    }

    override fun updateRoomTab(isopen: Boolean) {
        // Writes the same key that hasRoomTab reads.
        PreferencesUtil.set("diyHome_room_page", isopen)
    }

    override fun isSupportDiyHome(): Boolean {
        // The whole-house gray check runs first. If the service exists and reports true, support
        // is denied whatever the pack config says.
        if (serviceOf<AbsWholeHouseService>(AbsWholeHouseService::class)?.isGrayDiyHomeOpenRoomGroup() == true) return false

        val diyMode = PackConfig.staticValueString("diyHomeMode", "")
            ?: return false

        // A mode outside "1" and "2", such as "0" or an unknown value, always yields false even
        // when open_diyHome is true.
        return PackConfig.staticValueBoolean("open_diyHome", false) &&  when (diyMode) {
            "0" -> false
            "1", "2" -> true
            else -> false
        }
    }
}
