/*
 * Base fragment for screens that open panels through the activity-scoped smart panel view model
 * and respond to key presses. openPanel lets only one request run at a time, shows loading until
 * the view model's callback arrives, and shows a failure toast unless the result is 100. The
 * fragment registers with the key-down manager under tagKey and unregisters when its view is
 * destroyed. onKeyDown finishes the activity only on a second press within two seconds.
 */
package com.braderix.yrxhome.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yrpannelkit.fragment.YRReactFragment
import com.braderix.yrxhome.R
import com.braderix.yrxhome.helper.OnKeyDownCallback
import com.braderix.yrxhome.helper.YROnKeyDownCallbackManager
import com.braderix.yrxhome.ui.viewmodel.YRSmartPanelViewModel

abstract class YRPanelFragment<VB: ViewBinding>: YRReactFragment<VB>(), OnKeyDownCallback {

    /**
     * Set true in onCreate and cleared in onPause, so it stays true only until the fragment is
     * first paused after creation.
     */
    var isFirstLaunch = false
    /**
     * Set true in onDestroy; other classes can read it but only this class can change it.
     */
    var isDestroy = false; private set
    /**
     * Time of the last press that showed the exit tip; starting at 0 means the first press always
     * shows the tip.
     */
    private var touchTime = 0L
    private val waitTime = 2000L
    private var isOpenPaneling = false
    val smartPanelViewModel by activityViewModels<YRSmartPanelViewModel>()

    abstract val tagKey: String

    /**
     * Returns true if any argument is null, and false when called with no arguments;
     * return@forEach only ends the current lambda call, so the loop still visits the remaining
     * arguments.
     */
    fun checkNull(vararg args: Any?): Boolean {
        var isError = false
        args.forEach {
            if (it == null) {
                isError = true
                return@forEach
            }
        }
        return isError
    }

    fun openPanel(key: String, params: Map<String, Any>) {
        // Ignore further requests while a panel is still being opened
        if (isOpenPaneling) return
        isOpenPaneling = true
        showLoading()
        smartPanelViewModel.openPanelView(key, params) {
            hideLoading()
            isOpenPaneling = false
            // A missing "result_code" reads as null and counts as a failure; isAdded keeps
            // requireActivity from throwing once the fragment is detached.
            if (it["result_code"] != 100 && isAdded) {
                ToastUtil.showToast(requireActivity(), getString(R.string.yr_yrxhome_open_panel_fail_tip))
            }
        }
    }

    fun openAddDevicePanel() {
        val params = emptyMap<String, Any>()
        openPanel("app_bind_device", params)
    }

    fun openHelpPanel() {
        val params = emptyMap<String, Any>()
        openPanel("app_help_center", params)
    }

    fun openMsgPanel() {
        val params = mutableMapOf<String, Any>()
        openPanel("app_message", params)
    }

    fun openCloudPanel() {
        val params = mutableMapOf<String, Any>()
        // The subscriber panel gets type 4 here.
        params["type"] = 4
        openPanel("app_subscriber", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstLaunch = true
        isDestroy = false
        YROnKeyDownCallbackManager.instance.register(tagKey, this)
    }

    override fun onViewCreated(root: View) {
        YROnKeyDownCallbackManager.instance.register(tagKey, this)
    }

    override fun onPause() {
        super.onPause()
        isFirstLaunch = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered when the view is destroyed, not in onDestroy; registered again in
        // onViewCreated when a new view is created.
        YROnKeyDownCallbackManager.instance.unregister(tagKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroy = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        YRLog.d(tagKey, "-->> YRBaseFragment $tagKey onKeyDown  ")
        // A second press within waitTime closes the activity
        if (System.currentTimeMillis() - touchTime < waitTime) {
            requireActivity().finish()
        } else {
            touchTime = System.currentTimeMillis()
            ToastUtil.showToast(activity, R.string.yr_yrxhome_exit_app_tip)
        }
    }
}
