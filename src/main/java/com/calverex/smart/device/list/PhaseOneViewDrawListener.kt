package com.calverex.smart.device.list

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

/**
 * The data change listener needs to delay the relevant data operations until the page is drawn for the first time,
 * and clear the caching status. However, due to the drawing process is performed asynchronously,
 * using only post(Runnable()) may cause the execution of the runnable to be earlier than the drawing of the page
 *
 */
internal class PhaseOneViewDrawListener(
    private val view: View,
    private val stateHolder: IDeviceListStateHolder
) : ViewTreeObserver.OnPreDrawListener {
    /**
     * Removed at once so the state switch is posted only for the first draw.
     */
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        //After confirming that the page view will be drawn shortly, post a switching state task
        logDevList("ThrottleDataListener => phase one: view is about 2 draw, post switch message")
        // Posted from pre-draw so it runs after this frame is drawn, not before it as a plain post
        // might.
        view.post {
            logDevList("ThrottleDataListener => phase one: switch to acc 2 state")
            stateHolder.switchState(DeviceListState.STATE_ACC_2)
        }
        // Returning true lets the pending draw go ahead.
        return true
    }
}
