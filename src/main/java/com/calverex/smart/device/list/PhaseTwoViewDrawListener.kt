/*
 * Waits until the view is about to draw, then posts a one-time task. The task moves the list from
 * ACC_2_UPDATING to NORMAL. If the state has already changed by then, it does nothing.
 */
package com.calverex.smart.device.list

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

internal class PhaseTwoViewDrawListener(
    private val view: View,
    private val stateHolder: IDeviceListStateHolder
) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removing itself first makes this run for one pre-draw only.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        //After confirming that the page view will be drawn shortly, post a switching state task
        logDevList("ThrottleDataListener => phase two: view is about 2 draw, post switch message")
        view.post {
            // Guards against switching when another transition has already happened.
            if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
                logDevList("ThrottleDataListener => phase two: switch to normal state")
                stateHolder.switchState(DeviceListState.STATE_NORMAL)
            }
        }
        // Returning true lets the pending draw go ahead.
        return true
    }
}
