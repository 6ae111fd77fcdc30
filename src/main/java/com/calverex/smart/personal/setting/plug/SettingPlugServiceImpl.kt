/*
 * Backs the personal-setting service with stored preferences and the home-mode model. Three
 * toggles read and write preference keys directly. gotoPersonalSetting goes through UrlRouter to
 * the SETTING target. saveDiyHomeModeSwitch saves through DiyHomeModel and updates PersonalCore
 * only when the save succeeds.
 */
package com.calverex.smart.personal.setting.plug

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingService
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.personal.center.plug.api.IPlugSetting")
class SettingPlugServiceImpl : IPlugPersonalSettingService() {

    /**
     * Stored inverted under a "closed" key, so enabling the scan writes false and the getter
     * negates the value it reads.
     */
    override var activatorScanEnabled: Boolean
        get() {
        return !ThingSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close")
    }

        set(value) {
        ThingSecurityPreferenceGlobalUtil.set("home_device_discover_close", !value)
    }

    override var pairEnabled: Boolean
        get() {
        // Defaults to true when unset, unlike soundEnabled, which defaults to false.
        return PreferencesUtil.getBoolean("default_active_device", true)
    }

        set(value) {
        PreferencesUtil.set("default_active_device", value)
    }

    override var soundEnabled: Boolean
        get() {
        return PreferencesUtil.getBoolean("setting_voice_state", false)
    }

        set(value) {
        PreferencesUtil.set("setting_voice_state", value)
    }

    override fun gotoPersonalSetting(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, SettingRouter.SETTING))
    }

    override fun saveDiyHomeModeSwitch(
        isOpen: Boolean,
        success: (() -> Unit),
        fail: ((errorCode: String?, errorMsg: String?) -> Unit)
    ) {
        // Saved under "whole_home_mode". On success, PersonalCore's switch state is updated before
        // the success callback runs. Failures pass the error code and message through unchanged
        // and leave PersonalCore as it was.
        DiyHomeModel().saveDiyHomeModeData("whole_home_mode", isOpen, {
            PersonalCore.updateDiyHomeSwitch(isOpen)
            success.invoke()
        }) { errorCode, errorMsg ->
            fail.invoke(errorCode, errorMsg)
        }
    }
}
