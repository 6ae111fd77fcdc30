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

// A process (or a test run that makes a new Application per test) whose running Application is no
// longer the one taken is followed to the new one.
val application: Application
  get() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?)
    .let { running -> app?.takeIf { running == null || it === running } } ?: synchronized(activityCache) {
    app?.takeIf { it === Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) } ?:
    (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
      ?: throw IllegalStateException("No Application is running")).also {
      activityCache.clear()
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
