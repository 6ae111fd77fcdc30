// Stand-in for Longan (DylanCaiCoding's Android utilities, com.dylanc.longan), which no registry this build
// reaches serves. Only the members that compiled callers use.
// The library sets `application` from an App Startup initializer that the app's manifest would get by merging;
// here it is taken from the running ActivityThread on first use, which also starts tracking the activities.
package com.dylanc.longan

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

private var app: Application? = null

internal val activityCache = LinkedList<Activity>()

val application: Application
  get() {
    // Read from the running ActivityThread's field, which never waits: currentApplication() may wait for an
    // Application being created on another thread, whose onCreate may wait for a lock this thread holds. While no
    // Application is set there yet, the last one seen stands.
    val threadClass = Class.forName("android.app.ActivityThread")
    val running = threadClass.getMethod("currentActivityThread").invoke(null)?.let {
      threadClass.getDeclaredField("mInitialApplication").apply { isAccessible = true }.get(it) as Application?
    }
    return synchronized(activityCache) {
      // A new running Application (a restarted process) starts a new activity stack.
      if (running != null && running !== app) {
        activityCache.clear()
        app = null
      }
      app ?: (running ?: throw IllegalStateException("No Application is running")).also {
        it.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
          override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activityCache.add(activity) }
          override fun onActivityStarted(activity: Activity) {}
          override fun onActivityResumed(activity: Activity) {}
          override fun onActivityPaused(activity: Activity) {}
          override fun onActivityStopped(activity: Activity) {}
          override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
          override fun onActivityDestroyed(activity: Activity) { activityCache.remove(activity) }
        })
        app = it
      }
    }
  }
