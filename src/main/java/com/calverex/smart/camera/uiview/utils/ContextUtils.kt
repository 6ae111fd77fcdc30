package com.calverex.smart.camera.uiview.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a context belongs to, through the wrappers around it. */
object ContextUtils {
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
