package com.calverex.smart.home.adv

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The whole-house home (the DIY home of the personal centre): on when the app packs the DIY home in its
 * whole-house mode ("diyHomeMode" 2) and the account has not switched the DIY home mode off (the switch the
 * personal centre keeps: `PersonalCore.updateDiyHomeSwitch`); its professional mode once the account has paid for it.
 */
@ThingService("com.calverex.smart.home.adv.api.service.AbsWholeHouseService")
class WholeHouseService : AbsWholeHouseService() {

    override fun isSupportWholeHouse(): Boolean =
        PersonalCore.isDiyMode() && PackConfig.staticValueString("diyHomeMode", "") == "2" &&
            !PreferencesUtil.getBoolean("home_diy_home_force_close", false)

    /** No rooms-as-groups trial is handed to the account. */
    override fun isGrayDiyHomeOpenRoomGroup(): Boolean = false

    override fun isWholeHouseProMode(): Boolean = isSupportWholeHouse() && PersonalCore.isPaid()

    override fun getRoomDeviceStyle(): DeviceListStyle =
        runCatching { DeviceListStyle.valueOf(PreferencesUtil.getString(ROOM_DEVICE_STYLE)) }.getOrDefault(DeviceListStyle.GRID)

    override fun setRoomDeviceStyle(style: DeviceListStyle) {
        PreferencesUtil.set(ROOM_DEVICE_STYLE, style.name)
    }

    /** The professional mode's page, as the cloud names it with the account's DIY home settings, in the web page. */
    override fun goToPayProMode(context: Context) {
        val url = PersonalCore.getProModeGoodsUrl()
        if (url.isEmpty()) return
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putExtras(Bundle().apply { putString("Uri", url) }))
    }

    private companion object {
        const val ROOM_DEVICE_STYLE = "whole_house_room_device_style"
    }
}
