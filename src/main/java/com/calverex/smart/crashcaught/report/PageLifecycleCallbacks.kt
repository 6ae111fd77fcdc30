/*
 * Tracks whether the app is in the foreground by counting started activities against stopped ones.
 * It also records the eight most recent started activities, newest first. On each start it pushes
 * the joined record to CrashExtraInfoService, if that service was found. Only the start and stop
 * callbacks do work.
 */
package com.calverex.smart.crashcaught.report

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.crashcaught.report.api.CrashExtraInfoService

internal class PageLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Holds the value from the last stopped activity, so a stop and restart caused by a
     * configuration change does not flip the foreground state.
     */
    private var isActivityChangingConfigurations: Boolean = false
    private var activityReferences: Int = 0
    internal var isAppForeground: Boolean = false
        private set

    companion object {
        private const val PAGE_MAX_COUNT = 8
    }

    internal var history = Array(PAGE_MAX_COUNT) { "" }
        private set

    /**
     * Looked up once; if the lookup yields null, page records are never forwarded.
     */
    private val crashExtraService: CrashExtraInfoService? by lazy {
        MicroContext.findServiceByInterface<CrashExtraInfoService>(CrashExtraInfoService::class.java.name)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // On the first start the count goes from 0 to 1, which marks the app as in the foreground.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            isAppForeground = true
        }
        // newest page first, oldest entry dropped
        val temp = Array(PAGE_MAX_COUNT) { "" }
        // Each entry has the form "<millis> <class name>@<hash code>".
        temp[0] = "${System.currentTimeMillis()} ${activity.javaClass.name}@${activity.hashCode()}"
        // Copies slots 0 to 6 into 1 to 7, so the old slot 7 entry is dropped.
        System.arraycopy(history, 0, temp, 1, PAGE_MAX_COUNT - 1)
        // A new array replaces the old one, so an array already read through pageHistory is not
        // changed.
        history = temp
        crashExtraService?.setPageRecord(history.joinToString())
    }

    override fun onActivityStopped(activity: Activity) {
        isActivityChangingConfigurations = activity.isChangingConfigurations
        // Going from 1 to 0 marks the app as in the background, unless the stop comes from a
        // configuration change.
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            isAppForeground = false
        }
    }
}
