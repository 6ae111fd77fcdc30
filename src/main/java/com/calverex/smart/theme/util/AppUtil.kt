package com.calverex.smart.theme.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext

/** App-wide helpers of the theme kit. */
object AppUtil {

    /**
     * Starts the app again from its launcher page after [delayMillis] (a changed UI style is read
     * at the start), ending this process when [killProcess] is set.
     */
    @JvmStatic
    fun relaunchAppWithDelay(killProcess: Boolean, delayMillis: Long) {
        val app = MicroContext.getApplication()
        Handler(Looper.getMainLooper()).postDelayed({
            app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                app.startActivity(it)
            }
            if (killProcess) Process.killProcess(Process.myPid())
        }, delayMillis)
    }

    /** True when the app runs laid out as on a tablet (the large-screen support's answer). */
    @JvmStatic
    fun isPad(): Boolean = ThingPadUtil.isPad()
}
