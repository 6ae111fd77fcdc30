package com.calverex.smart.personal.setting.plug.api

import android.content.Context

import com.calverex.smart.api.service.MicroService

/**
 * @Description 设置中心监听设备服务
 */
abstract class IPlugPersonalSettingDeviceUpgradeService : MicroService() {

    /**
     * 是否显示设备升级
     * @return Boolean?
     */
    abstract suspend fun show(): Boolean?

    /**
     * 检查设备是否有更新
     * @return Boolean?
     */
    abstract suspend fun checkHasUpdate(): Boolean?

    /**
     * 跳转到设备升级界面
     * @param context Context
     */
    abstract fun gotoDeviceUpgrade(context: Context)

}
