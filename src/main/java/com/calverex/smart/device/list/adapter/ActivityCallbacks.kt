/*
 * Watches application-wide activity lifecycles and reacts only to the activity classes listed in
 * names. Each listed creation calls counter.start and each listed destruction calls counter.stop,
 * so listening on the SnapObserver follows how many listed pages are alive. The other lifecycle
 * callbacks are empty.
 */
package com.calverex.smart.device.list.adapter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.smart.android.common.utils.L

internal class ActivityCallbacks(
    snapObserver: SnapObserver
) : Application.ActivityLifecycleCallbacks {

    private val counter: Counter = Counter(snapObserver)

    /**
     * Matching uses the exact runtime class name from javaClass.name, so a subclass of a listed
     * activity does not match.
     */
    private val names = setOf(
        "com.calverex.smart.activator.search.result.ui.SearchResultActivity",
        "com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity",
        "com.calverex.smart.scankit.qrcode.activity.CaptureActivity",
        "com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity",
        "com.calverex.smart.group.activity.GroupListActivity",
        // 主面板
        "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity"
    )

    /**
     * GroupListActivity is the only entry here and is also in names, so only its creation passes
     * true to counter.start.
     */
    private val ignoreSet = setOf(
        "com.calverex.smart.group.activity.GroupListActivity"
    )

    private val tag = "SnapObserver"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.javaClass.name in names) {
            L.i(tag, "${activity.javaClass.name} start")
            // The ignore flag reaches startListen only when this is the first open listed page. If
            // other listed pages are already open, Counter calls removeAllRunner instead.
            counter.start(activity.javaClass.name in ignoreSet)
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.javaClass.name in names) {
            L.i(tag, "${activity.javaClass.name} destroyed")
            // This pairs with the start in onActivityCreated, so each listed page lowers the count
            // by the same amount it raised it.
            counter.stop()
        }
    }
}
