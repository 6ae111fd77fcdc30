package com.calverex.smart.crashcaught

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/** Keeps the app's living activities, so a crash record can name them. */
class ActivityMonitor private constructor() {
    private val activities = LinkedList<Activity>()
    private var application: Application? = null

    fun init(app: Application) {
        if (application === app) return
        application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.addFirst(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** The living activities, the newest first. */
    fun getActivities(): List<Activity> = ArrayList(activities)

    companion object {
        @JvmStatic
        val instance = ActivityMonitor()
    }
}
