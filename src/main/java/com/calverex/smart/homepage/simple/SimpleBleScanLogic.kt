/*
 * Listens for the home service's "start_auto_scan" data, with the fragment passed as the observer
 * owner, and calls deviceReady for each emission. It does so only while the fragment is resumed
 * and visible and its window is not a narrow split pane. The short constructor's default handler
 * pops the discovery response view when the fragment is a visible container.
 */
package com.calverex.smart.homepage.simple

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.VisibleContainer

class SimpleBleScanLogic(private val fragment: Fragment, private val deviceReady: DeviceReady) {

    constructor(fragment: Fragment) : this(fragment, object : DeviceReady {
        override fun onDeviceReady() {
            if (fragment is VisibleContainer && fragment.isContainerVisible()) {
                ActivatorDiscoverManager.popResponseView(fragment.requireActivity())
            }
        }
    })

    /**
     * Lazy, so addListener always passes the same observer instance. The Boolean value is ignored;
     * only the emission matters.
     */
    private val callback: Observer<Boolean> by lazy {
        Observer {
            L.i("ScanBlock", "receive scan result")

            if (fragment.isResumed && fragment.isVisible && isNotSplitMode()) {
                L.i("ScanBlock", "notify fragment handle device ready")
                deviceReady.onDeviceReady()
            }
        }
    }

    fun addListener() {
        serviceOf<AbsHomeCommonLogicService>()?.addDataObserver("start_auto_scan", fragment, callback)
    }

    /**
     * true when not in split mode, or when the window fills the max window width
     */
    private fun isNotSplitMode(): Boolean {
        val result = if (LargeScreen.isSplitMode(fragment.requireContext())) {
            // In split mode, this counts as not split only when the decor width equals the first
            // entry of the max window size, e.g. 1200 == 1200.
            fragment.requireActivity().window.decorView.width == LargeScreen.getMaxWindowSizeInt(fragment.requireContext())[0]
        } else {
            true
        }

        L.d("ScanBlock", "is split mode:${result}")
        return result
    }

}
