/*
 * Routes the three setting targets named in the annotation to their activities. The bundle and
 * requestCode are not passed on, and a null or unknown target starts nothing.
 */
package com.calverex.smart.personal.setting.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.personal.setting.plug.activity.DiyHomeModeActivity
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter(SettingRouter.SETTING, SettingRouter.SETTING_USER, SettingRouter.SETTING_DIY_HOME_MODE)
class SettingApp : ModuleApp() {

    companion object {
        /**
         * SETTING and SETTING_USER both open SettingActivity, while the home-mode target opens
         * DiyHomeModeActivity.
         */
        private val activityMap = mapOf(
            SettingRouter.SETTING to SettingActivity::class.java,
            SettingRouter.SETTING_USER to SettingActivity::class.java,
            SettingRouter.SETTING_DIY_HOME_MODE to DiyHomeModeActivity::class.java
        )
    }

    override fun route(
        context: Context,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        activityMap[target]?.let {
            val to = Intent(context, it)
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            if (context !is Activity) {
                to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(to)
        }
    }
}
