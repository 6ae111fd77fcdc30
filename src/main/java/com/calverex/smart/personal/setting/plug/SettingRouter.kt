/*
 * Route names shared by SettingApp's annotation and activity map and by SettingPlugServiceImpl.
 */
package com.calverex.smart.personal.setting.plug

/**
 * 路由配置信息
 */
object SettingRouter {
    const val SETTING = "setting"
    const val SETTING_USER = "thing_user_setting"
    const val SETTING_DIY_HOME_MODE = "setting_diy_home_mode"

}
