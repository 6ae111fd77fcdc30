package com.calverex.smart.device.list.api.util

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import com.calverex.smart.device.list.api.ui.IDeviceUiListener

/**
 * Hears the device list's cards as they are made and bound: the first card bound ends the list's
 * start-up recording (FrameRecorder). A subclass follows its owner's lifecycle to stop listening.
 */
abstract class DeviceListUiRecorder : IDeviceUiListener, DefaultLifecycleObserver {
    override fun onViewCreated(view: View) {
    }

    override fun onViewBind(view: View) {
        FrameRecorder.recordUi(view)
    }

    override fun onViewRecycled(view: View) {
    }
}
