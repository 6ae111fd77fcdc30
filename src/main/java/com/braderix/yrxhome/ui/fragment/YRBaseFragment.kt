/*
 * Base fragment that opens named panels through the activity-scoped YRSmartPanelViewModel and
 * handles key presses from YROnKeyDownCallbackManager, where it is registered under tagKey.
 * openPanel shows loading until the view model's callback returns, then shows a toast on failure.
 * The first key press shows a toast, and a repeat within waitTime finishes the activity.
 */
package com.braderix.yrxhome.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yruibusiness.base.BaseComponentFragment
import com.braderix.yrxhome.R
import com.braderix.yrxhome.helper.OnKeyDownCallback
import com.braderix.yrxhome.helper.YROnKeyDownCallbackManager
import com.braderix.yrxhome.ui.viewmodel.YRSmartPanelViewModel

abstract class YRBaseFragment<VB: ViewBinding>: BaseComponentFragment<VB>(), OnKeyDownCallback {

    var isDestroy = false
        private set
    var isFirstLaunch = false
    private var isOpenPaneling = false
    /**
     * Time in milliseconds of the last press that showed the exit toast. Its starting value of 0
     * means the first press never finishes the activity.
     */
    private var touchTime: Long = 0
    private val waitTime: Long = 2000
    val smartPanelViewModel: YRSmartPanelViewModel by activityViewModels()

    abstract val tagKey: String


    fun openPanel(id: String, params: Map<String, Any?>) {
        // Ignore further requests while a panel is being opened
        if (isOpenPaneling) return
        // This flag is cleared only in the view model callback, so if that callback never runs,
        // every later openPanel call is ignored.
        isOpenPaneling = true
        showLoading()
        smartPanelViewModel.openPanelView(id, params) {
            hideLoading()
            isOpenPaneling = false
            // Any result other than 100, including a missing result_code, counts as failure. The
            // isAdded check keeps requireActivity from throwing after the fragment is detached.
            if (it["result_code"] != 100 && isAdded) {
                ToastUtil.showToast(requireActivity(), getString(R.string.yr_yrxhome_open_panel_fail_tip))
            }
        }
    }

    fun openMsgPanel() {
        openPanel("app_message", mutableMapOf())
    }

    fun openAddDevicePanel() {
        openPanel("app_bind_device", emptyMap())
    }

    fun openCloudPanel(params: Map<String, Any>) {
        openPanel("app_subscriber", params)
    }

    fun openHelpPanel() {
        openPanel("app_help_center", emptyMap())
    }

    /**
     * Returns true at the first null argument, and false when no argument is null or no arguments
     * are given.
     */
    fun checkNull(vararg args: Any?): Boolean {
        args.forEach {
            if (it == null) return true
        }
        return false
    }

    override fun onViewCreated(root: View) {
        // Registers again after onDestroyView unregistered tagKey, so a recreated view without a
        // new onCreate still receives key presses.
        YROnKeyDownCallbackManager.instance.register(tagKey, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstLaunch = true
        isDestroy = false
        YROnKeyDownCallbackManager.instance.register(tagKey, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroy = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        YROnKeyDownCallbackManager.instance.unregister(tagKey)
    }

    // A second key press within waitTime closes the activity
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        YRLog.d(tagKey, "-->> YRBaseFragment $tagKey onKeyDown  ")
        // Presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the second
        // finishes the activity. A press at 12500 would only reset touchTime.
        if (System.currentTimeMillis() - touchTime < waitTime) {
            requireActivity().finish()
        } else {
            touchTime = System.currentTimeMillis()
            ToastUtil.showToast(activity, R.string.yr_yrxhome_exit_app_tip)
        }
    }

    override fun onPause() {
        super.onPause()
        isFirstLaunch = false
    }
}
