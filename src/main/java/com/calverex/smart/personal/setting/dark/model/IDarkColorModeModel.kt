package com.calverex.smart.personal.setting.dark.model

/** The app's dark mode as the theme keeps it: 1 dark, 2 normal (light), 3 following the system. */
interface IDarkColorModeModel {
    fun getAppUiMode(): Int
    fun disableFollowSystem()
    fun enableFollowSystem()
    fun enableNormalMode()
    fun enableDarkMode()
}
