/*
 * Frees Glide's memory cache. With no level it clears everything; TRIM_MEMORY_UI_HIDDEN clears and
 * then trims; any other level is only passed to trimMemory. Nothing happens when no application is
 * available.
 */
package com.braderix.xuser.utils

import android.content.ComponentCallbacks2
import com.mivizo.base.utils.YRActivityManager
import com.bumptech.glide.Glide

object YRImageLoader {

    fun trimGlideMemory(level: Int? = null) {
        if (null == level) {
            YRActivityManager.getApplication()?.let {
                Glide.get(it).clearMemory()
            }
            return
        }
        YRActivityManager.getApplication()?.let {
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                Glide.get(it).clearMemory()
            }
            Glide.get(it).trimMemory(level)
        }
    }
}
