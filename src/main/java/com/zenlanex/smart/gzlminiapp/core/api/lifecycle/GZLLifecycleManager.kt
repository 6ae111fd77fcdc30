/*
 * Tracks the app's activities and foreground or background state by registering itself as activity
 * lifecycle callbacks, and fans out mini-app destroy events. init must be called with the
 * Application before any state is updated. setTopActivity keeps a most-recent-first activity list,
 * and counters of started activities decide when status listeners are told about foreground or
 * background. onMiniAppDestroy notifies per-instance and global listeners, then clears only the
 * per-instance ones.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.android.universal.base.TUNIContext
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AppLifeCycle manager
 */
class GZLLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * The most recently created, started or resumed activity sits first; destroyed activities are
     * removed.
     */
    private val mActivityList = LinkedList<Activity>()
    /**
     * Started minus stopped activities, leaving out stops and starts caused by configuration
     * changes.
     */
    private var mForegroundCount = 0
    /**
     * Goes below zero while an activity stops for a configuration change. For example, on rotation
     * it drops to -1 at stop, then the recreated activity's start brings it back to 0, and
     * mForegroundCount stays at 1.
     */
    private var mConfigCount = 0
    private var mIsBackground = false
    private val appStatusChangedListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()

    private val miniAppLifeCycleListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()
    private val globalMiniAppLifeCycleListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun addOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener) {
        this.appStatusChangedListeners.add(listener)
    }

    fun removeOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener?) {
        listener?.let { this.appStatusChangedListeners.remove(it) }
    }

    fun addOnMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener) {
        this.miniAppLifeCycleListeners.add(listener)
    }

    fun addOnGlobalMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener) {
        this.globalMiniAppLifeCycleListeners.add(listener)
    }

    fun removeOnMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener?) {
        listener?.let { this.miniAppLifeCycleListeners.remove(it) }
    }

    fun exitApp(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    /**
     * Returns the head of mActivityList, or null before any activity is tracked.
     */
    val topActivity: Activity?
        get() {
            if (mActivityList.isEmpty()) {
                return null
            }
            return mActivityList.first
        }

    val isApplicationForeground: Boolean
        get() = !this.mIsBackground

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // An empty list means this is the first activity, so foreground is reported here.
        if (this.mActivityList.size == 0) {
            mIsBackground = false
            postStatus(activity, true)
        }
        setTopActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // While the app is in the background, the activity is moved to the front only on resume.
        if (!mIsBackground) {
            setTopActivity(activity)
        }
        if (mConfigCount < 0) {
            ++mConfigCount
        } else {
            ++mForegroundCount
        }
    }

    override fun onActivityResumed(activity: Activity) {
        setTopActivity(activity)
        // A return from background is reported on resume rather than on start.
        if (mIsBackground) {
            mIsBackground = false
            postStatus(activity, true)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            --mConfigCount
        } else {
            --mForegroundCount
            // With one visible activity, the count goes from 1 to 0 and background is posted once;
            // the <= check also covers counts that went below zero.
            if (mForegroundCount <= 0) {
                mIsBackground = true
                postStatus(activity, false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        mActivityList.remove(activity)
    }

    private fun postStatus(activity: Activity, isForeground: Boolean) {
        if (this.appStatusChangedListeners.isEmpty()) {
            return
        }
        for (listener in this.appStatusChangedListeners) {
            if (isForeground) {
                listener.onForeground(activity)
            } else {
                listener.onBackground(activity)
            }
        }
    }

    private fun setTopActivity(activity: Activity) {
        // Moves an existing entry to the front or inserts a new one, so the list never holds
        // duplicates.
        if (mActivityList.contains(activity)) {
            if (mActivityList.first != activity) {
                mActivityList.remove(activity)
                mActivityList.addFirst(activity)
            }
        } else {
            mActivityList.addFirst(activity)
        }
    }

    fun onMiniAppDestroy(ctx: TUNIContext) {
        for (listener in miniAppLifeCycleListeners) {
            listener.onDestroy(ctx)
        }
        for (listener in globalMiniAppLifeCycleListeners) {
            listener.onDestroy(ctx)
        }
        // Global listeners are kept; per-instance listeners receive a single destroy and are then
        // dropped.
        miniAppLifeCycleListeners.clear()
    }

    companion object {
        @JvmStatic
        val instance = GZLLifecycleManager()
    }
}
