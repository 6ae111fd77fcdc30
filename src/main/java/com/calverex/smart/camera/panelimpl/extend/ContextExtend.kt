package com.calverex.smart.camera.panelimpl.extend

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a context is or wraps (null for none, e.g. the application). */
fun Context?.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
