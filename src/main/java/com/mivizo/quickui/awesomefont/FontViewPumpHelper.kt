package com.mivizo.quickui.awesomefont

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dylanc.longan.activityList
import com.dylanc.longan.application
import com.mivizo.quickui.utils.FontUtil

/**
 * The app-wide font (yrcx://yrwidget/setfontstyle): [configViewPump] loads the font at a path in the
 * app's assets and puts it on every text view of the screens shown from then on (and of those
 * already shown), keeping each view's bold/italic style.
 */
object FontViewPumpHelper {

    /** The assets path of the app-wide font, once set. */
    @Volatile
    var fontAssetsPath: String? = null
        private set

    @Volatile
    var typeface: Typeface? = null
        private set

    private var callbacksRegistered = false
    private val shown = LinkedHashSet<Activity>()

    fun configViewPump(fontAssetsPath: String) {
        val app = application
        this.fontAssetsPath = fontAssetsPath
        typeface = FontUtil.loadTypeface(app, fontAssetsPath)
        registerCallbacks(app)
        synchronized(shown) { shown.addAll(activityList) }
        synchronized(shown) { shown.toList() }.forEach { activity ->
            activity.runOnUiThread { applyTo(activity) }
        }
    }

    /** Puts the app-wide font on every text view under [activity]'s window. */
    fun applyTo(activity: Activity) {
        val root = activity.window?.peekDecorView() ?: return
        applyTo(root)
    }

    /** Puts the app-wide font on [view] and every text view under it. */
    fun applyTo(view: View) {
        val tf = typeface ?: return
        if (view is TextView) {
            val style = view.typeface?.style ?: Typeface.NORMAL
            view.setTypeface(tf, style)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyTo(view.getChildAt(i))
        }
    }

    @Synchronized
    private fun registerCallbacks(app: Application) {
        if (callbacksRegistered) return
        callbacksRegistered = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                synchronized(shown) { shown.add(activity) }
            }
            override fun onActivityStarted(activity: Activity) = applyTo(activity)
            override fun onActivityResumed(activity: Activity) = applyTo(activity)
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                synchronized(shown) { shown.remove(activity) }
            }
        })
    }
}
