package com.calverex.smart.dpcore.utils

import android.app.Application
import com.calverex.smart.api.MicroContext

/** The application the page templates and their providers run in. */
object AppUtils {
    @JvmStatic
    fun getApplication(): Application = MicroContext.getApplication()
}
