package com.calverex.smart.personal.setting.dark.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.theme.ThingTheme

/** Reads and sets the app's dark mode through the theme, which keeps it and applies it to the app. */
class DarkColorModeModel(context: Context, handler: SafeHandler) : BaseModel(context, handler), IDarkColorModeModel {
    override fun getAppUiMode(): Int = ThingTheme.getAppUiMode()

    override fun disableFollowSystem() = ThingTheme.disableFollowSystem()

    override fun enableFollowSystem() = ThingTheme.enableFollowSystem()

    override fun enableNormalMode() = ThingTheme.enableNormalMode()

    override fun enableDarkMode() = ThingTheme.enableDarkMode()
}
