/*
 * Resets the font scale of a Resources object to 1.0 in place, so text ignores the system font
 * size, and returns the same object.
 */
package com.mivizo.base.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

object FontUtil {

    /**
     * 将 [resources] 的字体缩放重置为标准比例
     * @param resources
     */
    fun createResourceForFont(context: Context, resources: Resources, force: Boolean = true): Resources {
        try {
            if (resources.configuration != null && resources.configuration.fontScale != 1.0f) {
                //设置为标准比例，禁止放大缩小字体
                val configuration = resources.configuration
                configuration.fontScale = 1.0f
                // Pushes the changed configuration back so the new scale takes effect.
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        } catch (e: Exception) {
            // On failure the stack trace is printed and resources is still returned.
            e.printStackTrace()
        }
        return resources
    }


}
