/*
 * Attaches at most one pre-draw listener, to the first view bound while the state holder is in
 * STATE_ACC_1_UPDATING or STATE_ACC_2_UPDATING. Phase one gets PhaseOneViewDrawListener and phase
 * two gets PhaseTwoViewDrawListener, and each is given the view and the state holder.
 */
package com.calverex.smart.device.list

import android.view.View
import com.calverex.smart.device.list.api.SimpleDeviceUiListener
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

internal class UiObserver(
    private val stateHolder: IDeviceListStateHolder
): SimpleDeviceUiListener() {
    /**
     * This flag is never cleared, so one observer instance adds at most one listener over its
     * lifetime.
     */
    private var everAdd = false

    override fun onViewBind(view: View) {
        // Binds outside both updating states leave everAdd false, so a later bind made during
        // updating can still attach a listener.
        if (!everAdd && stateHolder.isInStates(DeviceListState.STATE_ACC_1_UPDATING, DeviceListState.STATE_ACC_2_UPDATING)) {
            // The flag is set before the branch, so the else branch also uses up the one chance.
            everAdd = true
            if (stateHolder.isInStates(DeviceListState.STATE_ACC_1_UPDATING)) {
                logDevList("ThrottleDataListener => add phase one draw listener")
                view.viewTreeObserver.addOnPreDrawListener(PhaseOneViewDrawListener(view, stateHolder))
            }
            else if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
                logDevList("ThrottleDataListener => add phase two draw listener")
                view.viewTreeObserver.addOnPreDrawListener(PhaseTwoViewDrawListener(view, stateHolder))
            }
            else {
                logDevList("ThrottleDataListener => error state in ui observer")
            }
        }
    }
}
