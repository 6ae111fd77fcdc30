package com.braderix.appcore.base.ui

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/** The appcore screens alive, oldest first; BaseActivity adds itself in onCreate and leaves in onDestroy. */
class ActivityStack private constructor() {
    private val activities = CopyOnWriteArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun getActivities(): List<Activity> = ArrayList(activities)

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
