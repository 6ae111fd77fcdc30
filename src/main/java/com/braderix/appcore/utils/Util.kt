package com.braderix.appcore.utils

import com.braderix.yrapputil.AppUtilManager

/** App facts the panels read. */
object Util {
    /** The app's version name, e.g. "4.1.1" ("4.1.1_debug" in debug builds). */
    @JvmStatic
    fun getVersionName(): String = AppUtilManager.getVersionName()
}
