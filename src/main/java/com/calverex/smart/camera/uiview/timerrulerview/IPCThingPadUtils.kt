/*
 * Reports pad landscape mode: false without an activity, when not shown as a pad, or when the
 * activity isn't a FakeConfiguratorGetter; otherwise that activity's own isPadLandscape flag.
 */
package com.calverex.smart.camera.uiview.timerrulerview

import android.content.Context
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.ContextUtils
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil

object IPCThingPadUtils {

    fun isPadLandscape(context: Context?): Boolean {
        val activity = ContextUtils.getActivity(context) ?: return false
        if (!LargeScreenUtil.showAsPad(context) || activity !is FakeConfiguratorGetter) {
            return false
        }
        return activity.isPadLandscape
    }
}
