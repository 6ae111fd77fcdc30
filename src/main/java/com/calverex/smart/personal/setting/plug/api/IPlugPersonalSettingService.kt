package com.calverex.smart.personal.setting.plug.api

import android.content.Context

import com.calverex.smart.api.service.MicroService

/**
 * Exposes the sound, pairing and activator-scan toggles as mutable properties, plus navigation to
 * the personal setting page and saving the DIY home mode switch.
 */
abstract class IPlugPersonalSettingService : MicroService() {

    /**
     * 音效开关
     */
    abstract var soundEnabled: Boolean

    /**
     * 配网开关
     */
    abstract var pairEnabled: Boolean

    /**
     * 激活器扫描
     */
    abstract var activatorScanEnabled: Boolean

    /**
     * 跳转到个人设置界面
     * @param context Context
     */
    abstract fun gotoPersonalSetting(context: Context)

    /**
     * 保存设置更新
     * @param isOpen
     * @param success
     * @param fail
     */
    abstract fun saveDiyHomeModeSwitch(isOpen:Boolean, success:()->Unit, fail:(errorCode:String?, errorMsg:String?)->Unit)
}
