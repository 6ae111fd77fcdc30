// Stand-in for Longan (see Application.kt): the activity stack.
package com.dylanc.longan

import android.app.Activity

/** The activity created last that is not destroyed yet. */
val topActivity: Activity
  get() = application.let { activityCache.last() }

/** Every activity created and not destroyed yet, oldest first. */
val activityList: List<Activity>
  get() = application.let { activityCache.toList() }
