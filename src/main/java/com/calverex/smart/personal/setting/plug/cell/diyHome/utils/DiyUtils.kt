package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.ProRightDataBean

/**
 * Reads the account's DIY home settings from the cloud's answer, and keeps them in the personal centre
 * ([PersonalCore]), where the home's whole-house service reads the switch.
 */
object DiyUtils {

    private fun config(bean: DiyHomeDataBean?, code: String): Boolean? =
        bean?.configData?.firstOrNull { it["configCode"] == code }?.get("configValue")?.let { it == "1" }

    fun isOpenDiyHome(): Boolean = PersonalCore.isOpenDiyHome()

    /** Without an answer from the cloud, the switch the personal centre keeps. */
    fun getDiyHomeSwitch(bean: DiyHomeDataBean?): Boolean =
        config(bean, "whole_home_mode") ?: !PreferencesUtil.getBoolean("home_diy_home_force_close", false)

    fun getLightShortcutSwitch(bean: DiyHomeDataBean?): Boolean = config(bean, "whole_home_light_shortcut") ?: false

    fun getAddToHomeSwitch(bean: DiyHomeDataBean?): Boolean = config(bean, "whole_home_add_device") ?: false

    fun getRoomTab(bean: DiyHomeDataBean?): Boolean = config(bean, "whole_home_room_tab") ?: PersonalCore.hasRoomTab()

    fun isPaid(bean: DiyHomeDataBean?): Boolean = bean?.isPaid ?: PersonalCore.isPaid()

    fun getBannerUrl(bean: DiyHomeDataBean?): String = bean?.bannerUrl ?: ""

    fun getBannerImgUrl(bean: DiyHomeDataBean?): String = bean?.bannerImgUrl ?: ""

    /** A banner is shown when the last answer named its image. */
    fun isShowBanner(): Boolean = PreferencesUtil.getString("diyHome_banner_img_url", "").isNotEmpty()

    fun getExperienceStatus(bean: DiyHomeDataBean?): String = bean?.experienceStatus ?: ""

    fun getExperienceHint(bean: DiyHomeDataBean?): String = bean?.experienceHint ?: ""

    /** The experience tip shows while there is a hint and the user has not tapped it. */
    fun isShowExperienceTip(bean: DiyHomeDataBean?): Boolean =
        getExperienceHint(bean).isNotEmpty() && !PreferencesUtil.getBoolean("diyHome_experience_clicked", false)

    fun updateExperienceClickStatus(clicked: Boolean) {
        PreferencesUtil.set("diyHome_experience_clicked", clicked)
    }

    fun getProRightList(bean: DiyHomeDataBean?): List<ProRightDataBean> = bean?.proRightList ?: emptyList()

    /** Keeps the cloud's answer in the personal centre; no answer leaves what it keeps. */
    fun updateCache(bean: DiyHomeDataBean?) {
        bean ?: return
        PersonalCore.updateDiyHomeSwitch(getDiyHomeSwitch(bean))
        PersonalCore.updatePaid(bean.isPaid)
        PersonalCore.updateRoomTab(getRoomTab(bean))
        PersonalCore.updateRoomLightShortcut(getLightShortcutSwitch(bean))
        PersonalCore.updateAddDeviceToHome(getAddToHomeSwitch(bean))
        PreferencesUtil.set("diyHome_banner_img_url", bean.bannerImgUrl)
        PersonalCore.updateProModeGoods(bean.bannerUrl)
    }
}
