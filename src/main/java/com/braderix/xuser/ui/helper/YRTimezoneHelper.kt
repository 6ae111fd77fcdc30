/*
 * Returns the default time zone id, or an empty string when no application is registered or the
 * lookup throws.
 */
package com.braderix.xuser.ui.helper

import com.mivizo.base.utils.YRActivityManager

import java.util.TimeZone

object YRTimezoneHelper {
    fun getTimezoneName(): String {
        try {
            return if (YRActivityManager.getApplication()!=null)TimeZone.getDefault().id
            else ""
        } catch (e: Exception) {
            return ""
        }
    }
}
