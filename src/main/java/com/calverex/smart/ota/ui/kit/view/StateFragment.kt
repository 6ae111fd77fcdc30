/*
 * A headless fragment holds a nullable Boolean across Activity recreation by keeping its instance
 * retained, and logs every read and write of that value. newInstance stores the given flag only in
 * the arguments bundle, so state reads null until the setter is called. onCreate logs the held
 * value together with the flag read from the saved-state bundle.
 */
package com.calverex.smart.ota.ui.kit.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L

class StateFragment : Fragment() {

    // backing value, read directly where the getter's log is not wanted
    private var currentState: Boolean? = null

    var state: Boolean?
        set(newState) {
            currentState = newState
            L.i(TAG, "setState state:$currentState")
        }
        get() {
            L.i(TAG, "getState state:$currentState")
            return currentState
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //不随Activity经历生命周期变化而变化
        retainInstance = true
        L.i(TAG, "onCreate savedInstanceState:$savedInstanceState  state:$currentState")
        L.i(
            TAG,
            "onCreate getState:${savedInstanceState?.getBoolean(IS_SHOW_BOTTOM_DIALOG)}"
        )
    }

    companion object {
        private const val TAG = "firmware_ota_StateFragment"
        private const val IS_SHOW_BOTTOM_DIALOG = "IS_SHOW_BOTTOM_DIALOG"
        /**
         * The flag goes only into arguments; currentState is left untouched here.
         */
        fun newInstance(state: Boolean): StateFragment {
            val fragment = StateFragment()
            val bundle = Bundle()
            bundle.putBoolean(
                IS_SHOW_BOTTOM_DIALOG,
                state
            )
            fragment.arguments = bundle
            return fragment
        }
    }


}
