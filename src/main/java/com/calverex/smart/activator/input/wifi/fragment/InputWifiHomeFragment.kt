/*
 * Collects the Wi-Fi SSID and password a device should join, then either hands them on through
 * ActivatorInputWifiManager.quit or navigates to another page. onViewCreated runs setupToolbar,
 * then initView (texts, click and field listeners, back handling), then initEvent (broadcast
 * receiver, Wifi callback, first location-permission check, keyboard listener). setSSID fills the
 * form from onResume, the Wifi callbacks, the receiver and permission grants, prefilling a stored
 * password when one exists. Confirm branches on the view model's devId: without one it goes
 * through jumpToDispatchNavigation's band and open-network checks, with one it fetches guide info
 * by product id. Flags on the fragment (hasPermission, mIsDispatched, mIsDialogShowing,
 * mDialogShow) are shared across these paths, and onDestroyView undoes every registration made in
 * initEvent.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiinputHomeBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.extension.res2String
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * user input wifi information
 */
class InputWifiHomeFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so the flow flags read here (fullScreenStyle, isMatter,
     * isPlugPlay, isNeedSkip, isPauseState, retryWifiSsid, devId, support5G, matterWifiList) are
     * shared with other pages of the flow; this fragment only reads them.
     */
    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()
    /**
     * Set true by onPermissionGrant and set to the opposite of its argument by
     * updateNoPermissionTip; sent with the next-step click event and used by
     * checkWifiNetworkStatus to decide the permission tip.
     */
    private var hasPermission = false
    /**
     * Becomes true once setSSID fills a stored password and is not cleared again here; only
     * reported in the next-step click event.
     */
    private var isAutoFillPassword = false

    /**
     * Assigned in onCreateView; every other method reads it, so they must only run once the view
     * exists.
     */
    private lateinit var binding: FragmentWifiinputHomeBinding

    /**
     * set when the user taps "change wifi"
     */
    private var isClickChangeWiFi = false

    /**
     * Returns the class simple name, "InputWifiHomeFragment".
     */
    override fun getPageName() = InputWifiHomeFragment::class.java.simpleName


    /**
     * Called from initView only when fullScreenStyle is set; tints system bars and the container
     * with the activator colour and drops the container's top margin.
     */
    private fun adaptForFullScreenStyle() {
        CommonUtil.initSystemBarColor(requireActivity(), requireContext().getActivatorColor(), true, requireContext().isDarkActivatorColor())
        binding.container.setBackgroundColor(requireContext().getActivatorColor())
        // The cast requires the container's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        val layoutParams = binding.container.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = 0
        binding.container.layoutParams = layoutParams
        binding.tvWifiTitle.setTextColor(requireContext().getActivatorColor(1))
        binding.tvWifiTitleDes.setTextColor(requireContext().getActivatorColor(1))
    }

    /**
     * Added to Wifi in addWifiCallback and removed in onDestroyView; every callback finishes with
     * setSSID so the form follows the network the phone is on.
     */
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiChanged(ssid: String) {
            val log = "InputWifi onWifiChanged:" + ssid + " +  " + Wifi.getCurrentSsid()
            logd(log)
            // Clears the wrong-password error only after the user tapped "change wifi" and landed
            // on a different, non-empty SSID. Example: retry SSID "HomeNet", user taps change and
            // joins "Office" → error hidden; rejoining "HomeNet" keeps it.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.equals(activityViewModel.retryWifiSsid, ssid) && isClickChangeWiFi) {
                binding.chooseAndInputWifiView.hidePwdTipError()
            }

            // Even with a new ssid, setSSID keeps the retry SSID while the view model is in pause
            // state with one.
            setSSID(ssid)
        }

        override fun onWifiConnectFail(ssid: String) {
            logd("InputWifi onWifiConnectFail:$ssid")
            // The failure marks the attempt dispatched, so a success reported later in the same
            // attempt does not call onWifiConnected.
            showWifiConnectFailDialog()
            mIsDispatched = true
            // No argument, so the default re-reads the current SSID.
            setSSID()
        }

        override fun onWifiConnectSuccess(ssid: String) {
            logd("InputWifi onWifiConnectSuccess:$ssid")
            // mIsDispatched is false initially and after each confirm, so only the first success
            // of an attempt dismisses the no-Wi-Fi dialog; later successes just refresh the SSID.
            if (!mIsDispatched) {
                onWifiConnected()
            }
            setSSID(ssid)
            mIsDispatched = true
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = FragmentWifiinputHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View setup runs before initEvent so listeners and retry texts are in place when the
        // first permission check fills the SSID.
        setupToolbar()
        initView()
        initEvent()

        logi(
            "current page width = ${getScreenWidth(requireContext())},page height = ${
                getScreenHeight(requireContext())
            }",
            "InputWifiHomeFragment"
        )
        // Logs the plug-and-play and skip flags that decide the skip link and titles.
        hkLogi("is pnp ${activityViewModel.isPlugPlay} ," + activityViewModel.isNeedSkip)
    }

    /**
     * Full-screen style puts a tinted back icon on the left, otherwise a close icon on the right;
     * both quit with CANCEL, the same result as the system back handler.
     */
    private fun setupToolbar() {
        if (activityViewModel.fullScreenStyle) {
            binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId) {
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            })

            (binding.toolbar.getLeftAction(0) as ThingImageView).apply {
                setImageDrawable(
                    drawable,
                    requireContext().getActivatorColor(6)
                )
            }
        } else {
            binding.toolbar.addRightAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            })

            // Safe call because getRightAction may return null; the description is for screen
            // readers.
            binding.toolbar.getRightAction(0)?.setContentDescription(getString(R.string.vo_close))
        }
    }

    /**
     * Exactly one of onSuccess or onFail runs, synchronously. From API 31 both fine and coarse
     * location must be granted; below that only fine location is checked.
     */
    private fun PermissionUtil.checkLocationPermission(context: Context, onSuccess: () -> Unit, onFail: () -> Unit) {
        val checkFineGranted = PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, context)
        if (Build.VERSION.SDK_INT >= 31) {
            val checkCoarseGranted = PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, context)
            if (checkFineGranted && checkCoarseGranted) {
                onSuccess()
            } else {
                onFail()
            }
        } else if (checkFineGranted) {
            onSuccess()
        } else {
            onFail()
        }
    }


    /**
     * Texts are chosen in order Matter, then plug-and-play, then default; the Matter branch puts
     * the description string in the title and vice versa compared with the default.
     */
    fun initView() {
        if (activityViewModel.fullScreenStyle) {
            adaptForFullScreenStyle()
        }

        if (activityViewModel.isMatter) {
            // INVISIBLE rather than GONE keeps the skip link's space in the layout.
            binding.tvSkip.visibility = if (activityViewModel.isNeedSkip) View.VISIBLE else View.INVISIBLE
            binding.tvWifiTitle.text = getString(R.string.thing_activator_input_wifi_title_des)
            binding.tvWifiTitleDes.text = getString(R.string.ty_activator_input_wifi_title)
            binding.tvSkip.text = getString(R.string.thing_activator_skip_not_wifi_device)
        } else if (activityViewModel.isPlugPlay) {
            binding.tvSkip.visibility = View.VISIBLE
            binding.tvWifiTitle.text = getString(R.string.thing_activator_wifi_input_alert_title)
            binding.tvWifiTitleDes.text =
                getString(R.string.thing_activator_wifi_input_alert_desc)
        } else {
            binding.tvSkip.visibility = View.INVISIBLE
            binding.tvWifiTitle.text = getString(R.string.thing_activator_input_wifi_title_des)
            binding.tvWifiTitleDes.text = getString(R.string.thing_activator_input_wifi_title)
        }
        logd("activityViewModel.retryWifiSsid:" + activityViewModel.retryWifiSsid)
        // Retry after a pause: the retry SSID is prefilled with the wrong-password error, and
        // titles switch to the wrong-password texts except in plug-and-play, which keeps its alert
        // texts.
        if (activityViewModel.isPauseState && activityViewModel.retryWifiSsid?.isNotEmpty() == true) {
            binding.chooseAndInputWifiView.ssid = activityViewModel.retryWifiSsid ?: ""
            binding.chooseAndInputWifiView.setPwdTipError(
                getString(R.string.thing_activator_config_wifipwd_error_tip)
            )
            if (!activityViewModel.isPlugPlay) {
                binding.tvWifiTitle.text = getString(R.string.thing_activator_passwd_wrong_input_title)
                binding.tvWifiTitleDes.text = getString(R.string.thing_activator_passwd_wrong_input_desc)
            } else {
                binding.tvWifiTitle.text = getString(R.string.thing_activator_wifi_input_alert_title)
                binding.tvWifiTitleDes.text =
                    getString(R.string.thing_activator_wifi_input_alert_desc)
            }
        }

        binding.tvSkip.setOnClickListener {
            // view?.let ignores taps once the view is gone; plug-and-play skips to the BLE tip
            // page, other flows leave the page with SKIP.
            view?.let {
                if (activityViewModel.isPlugPlay) {
                    Navigation.findNavController(it)
                        .navigate(R.id.action_ble_activator_tip)
                } else {
                    hkLogi("is click skip")
                    ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.SKIP)
                }
            }
        }
        binding.tvConfirm.setOnClickListener { onConfirmClick() }
        // Matter with a known network list opens that list; otherwise the system Wi-Fi settings
        // open and isClickChangeWiFi arms the error clearing in onWifiChanged.
        binding.chooseAndInputWifiView.setOnChangeWifiListener {
            if (activityViewModel.isMatter && activityViewModel.matterWifiList.isNotEmpty()) {
                Navigation.findNavController(binding.chooseAndInputWifiView)
                    .navigate(R.id.action_go_matter_wifi_list)
            } else {
                Wifi.openWifiSetting()
                isClickChangeWiFi = true
            }
        }
        // SSID and password edits both re-evaluate the confirm button.
        binding.chooseAndInputWifiView.setOnSsidChangeListener {
            checkConfirmButton()
        }

        binding.chooseAndInputWifiView.setOnPasswordChangeListener {
            checkConfirmButton()
        }
        // Tapping the permission tip re-runs the check with default scene "" and must = false.
        binding.chooseAndInputWifiView.setOnClickPermissionListener {
            checkPermission()
        }

        // Registered with viewLifecycleOwner, so the back callback is removed along with the view.
        initBackPressed()
    }

    /**
     * Each registration here has a matching removal in onDestroyView.
     */
    private fun initEvent() {
        registerBroadcastReceiver()
        addWifiCallback()
        // The initial check passes the host activity's class name as scene and must = true, unlike
        // the tip-click check.
        checkPermission(requireActivity()::class.simpleName, true)
        registerKeyboardShown()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the SSID on every resume, e.g. when returning from Wi-Fi or app settings.
        setSSID()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the receiver and Wifi callback added in initEvent.
        unRegisterBroadcastReceiver()
        remoteWifiCallback()
        keyboardLayoutListener?.let {
            // Removes the listener from the same content view it was added to; clearing the field
            // afterwards stops a second removal.
            activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
    }

    /**
     * Resets mIsDispatched for the new attempt. Without devId the main flow runs
     * jumpToDispatchNavigation; with devId an empty password asks first and otherwise guide info
     * is fetched.
     */
    private fun onConfirmClick() {
        closeKeyboard()
        mIsDispatched = false
        val pwd = binding.chooseAndInputWifiView.password
        if (activityViewModel.devId.isNullOrEmpty()) {
            jumpToDispatchNavigation()
        } else {
            if (pwd.isEmpty()) {
                showEmptyPwdDialog()
            } else {
                judgeGuideInfoByPid()
            }
        }
        // Uploaded on every click after the branch is started, before any asynchronous guide-info
        // result.
        ThingActivatorEventPointsUploadKit.getInstance().clickWifiNextStep(hasPermission, isAutoFillPassword, 0, "dialog")
    }

    /**
     * Only which == 0 proceeds to goNext; any button dismisses the dialog.
     */
    private fun showEmptyPwdDialog() {
        activity?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.thing_add_network_nocode))
                .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
                .setNegativeButton(getString(R.string.cancel))
                .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                    override fun onClick(
                        dialog: IThingCommonDialog,
                        which: Int
                    ) {
                        if (which == 0) {
                            goNext()
                        }
                        dialog.dismiss()
                    }
                })
                .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
                .setDialogType(1)
                .setShowCloseButton(false)
                .setDismissOnTouchOutside(true)
                .show()
        }
    }

    /**
     * 跳转下个页面
     */
    private fun jumpToDispatchNavigation() {
        // Values are read at click time, after the keyboard was closed.
        val ssid = binding.chooseAndInputWifiView.ssid
        val pwd = binding.chooseAndInputWifiView.password
        // Checked in order: 5G band the device cannot use (when the dynamic config enables the
        // check), then an open network on the phone, then the password.
        if (NetworkUtils.is5G && !activityViewModel.support5G && DynmicConfigManager.enable5GWifiBand()) {
            // 如果手机联网频段为5g，并且不支持5G
            // 显示频段选择，用户选择后进行后续操作
            // find the nearest NavHostFragment's controller
            var navController: NavController? = null
            // Walks up the fragment tree, checking this fragment, then its manager's primary
            // navigation fragment, then the parent; if no NavHostFragment is found the controller
            // stays null and the safe call below does nothing.
            var fragment: Fragment? = this
            while (fragment != null) {
                if (fragment is NavHostFragment) {
                    navController = fragment.navController
                    break
                }
                val primaryNavigationFragment = fragment.parentFragmentManager.primaryNavigationFragment
                if (primaryNavigationFragment is NavHostFragment) {
                    navController = primaryNavigationFragment.navController
                    break
                }
                fragment = fragment.parentFragment
            }
            navController?.navigateAction(
                R.id.action_go_wifi_freq,
                Bundle().apply {
                    // The band-selection page receives the form values under "ssid" and
                    // "password".
                    putString("ssid", ssid)
                    putString("password", pwd)
                })
        } else if (Wifi.getCurrentSsid() == ssid && !Wifi.needPassword()) {
            // the phone's current wifi has no password, which is not recommended
            showNoRecommandWifiDialog()
        } else {
            // 进行后续bind操作
            if (pwd.isEmpty()) {
                // An empty password still needs confirmation; goNext then takes the devId-less
                // branch.
                showEmptyPwdDialog()
            } else {
                // Hands SSID and password back to the caller and closes the page.
                ActivatorInputWifiManager.quit(requireActivity(), ssid, pwd)
            }
        }
    }

    /**
     * Confirming continues through goNext; both listeners return true and cancel does nothing
     * else.
     */
    private fun showNoRecommandWifiDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.open_wifi_no_password_title),
            getString(R.string.open_wifi_no_password_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    goNext()
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }

    /**
     * A single instance so the same object is passed to register and unregister.
     */
    private val mLocationReceiver = MyReceiver()

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent is ignored.
            if (intent == null) return
            //wifi information or GPS status changed
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // A connectivity change refreshes the Wi-Fi state; a location-provider change
                // re-runs the permission check.
                checkWifiNetworkStatus()
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                onGpsStatusChanged()
            }
        }
    }

    /**
     * Counterpart of addWifiCallback, called from onDestroyView.
     */
    private fun remoteWifiCallback() {
        Wifi.removeWifiCallback(mWifiCallback)
    }

    private fun addWifiCallback() {
        if (activity != null) {
            // Wifi.init runs before the callback is added; nothing is registered if the fragment
            // is detached.
            Wifi.init()
            Wifi.addWifiCallback(mWifiCallback)
        }
    }

    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        // Skipped when context is null; unRegisterBroadcastReceiver in onDestroyView removes the
        // same receiver.
        context?.registerReceiver(mLocationReceiver, filter)
    }

    private fun unRegisterBroadcastReceiver() {
        context?.unregisterReceiver(mLocationReceiver)
    }

    /**
     * Cleared by each confirm and set by both connect callbacks; it only gates onWifiConnected in
     * onWifiConnectSuccess.
     */
    private var mIsDispatched = false

    private fun initBackPressed() {
        // System back always quits with CANCEL while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ActivatorInputWifiManager.quit(
                    requireActivity(),
                    InputWifiClickTypeEnum.CANCEL
                )
            }
        })
    }

    /**
     * Stops the two location dialogs from stacking; set before showing and cleared by either
     * button.
     */
    private var mDialogShow = false

    /**
     * Confirm opens the location source settings; cancel shows the no-permission tip, which also
     * clears hasPermission.
     */
    private fun showOpenLocationInfoDialog() {
        if (!mDialogShow) {
            mDialogShow = true
            activity?.let {
                FamilyDialogUtils.showConfirmAndCancelDialog(it,
                    R.string.thing_simple_confirm_title.res2String(it),
                    R.string.thing_notify_location_setup.res2String(it),
                    R.string.setup.res2String(it),
                    R.string.thing_cancel.res2String(it),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            openLocationSettingPage()
                            mDialogShow = false
                        }

                        override fun onCancelClick() {
                            updateNoPermissionTip(true)
                            mDialogShow = false
                        }
                    })
            }
        }
    }

    private fun showReopenLocationInfoDialog() {
        // Shown only when no location dialog is up and the system says no rationale should be
        // shown; confirm goes to the app's details page.
        if (!mDialogShow && !PermissionUtil.shouldShowLocationRequestPermissionRationale(activity)) {
            mDialogShow = true
            activity?.let {
                FamilyDialogUtils.showConfirmAndCancelDialog(it,
                    R.string.thing_simple_confirm_title.res2String(it),
                    R.string.wifi_to_reopen_permission_location.res2String(it),
                    R.string.setup.res2String(it),
                    R.string.thing_cancel.res2String(it),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            openAppSettingPage()
                            mDialogShow = false
                        }

                        override fun onCancelClick() {
                            updateNoPermissionTip(true)
                            mDialogShow = false
                        }
                    })
            }
        }
    }

    private fun openLocationSettingPage() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Started for a result with request code 4097 through ActivityUtils.
        ActivityUtils.startActivityForResult(
            requireActivity(),
            intent,
            4097,
            0,
            false
        )
    }

    fun openAppSettingPage() {
        // Uri.fromParts gives "package:" plus this app's package name, which the app-details
        // screen expects.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", requireContext().packageName, null))
        ActivityUtils.startActivityForResult(
            requireActivity(),
            intent,
            4098,
            0,
            false
        )
    }


    /*
    *set ssid or password
    */
    private fun setSSID(ssid: String = Wifi.getCurrentSsid()) {
        // Three cases: a retry SSID in pause state overrides everything; a known SSID is filled
        // with any stored password; an empty SSID enables manual input and checks whether Wi-Fi is
        // on.
        if (activityViewModel.isPauseState && activityViewModel.retryWifiSsid?.isNotEmpty() == true) {
            binding.chooseAndInputWifiView.ssid = activityViewModel.retryWifiSsid ?: ""
            checkConfirmButton()
            onNoWifiTip(false)
            onNoPermissionTip(false)
            binding.chooseAndInputWifiView.disableInputSsid()
        } else if (ssid.isNotEmpty()) {
            binding.chooseAndInputWifiView.ssid = ssid
            // Looks up the password by key prefix plus SSID, falling back to the auto-scan key.
            // Example: ssid "Home" → "THING_WIFI_PASSWDHome", then
            // "THING_AUTOSCAN_WIFI_PASSWDHome".
            var pwd = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD$ssid")
            // The log shows "***" in place of any stored password.
            val log = "InputWifi THING_WIFI_PASSWD :ssid:$ssid,password:" + if (TextUtils.isEmpty(pwd)) "" else "***"
            logd(log)
            if (TextUtils.isEmpty(pwd)) {
                pwd = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
            }
            if (!pwd.isNullOrEmpty()) {
                isAutoFillPassword = true
                binding.chooseAndInputWifiView.password = pwd
            } else {
                // Clearing stops the previous network's password from staying in the field.
                binding.chooseAndInputWifiView.password = ""
            }
            checkConfirmButton()
            onNoWifiTip(false)
            onNoPermissionTip(false)
            // Once an SSID is known, manual SSID input is disabled.
            binding.chooseAndInputWifiView.disableInputSsid()
        } else {
            binding.chooseAndInputWifiView.enableInputSsid()
            // Tips are only shown here, not hidden, when Wi-Fi is on.
            checkWifiEnable()
        }
    }

    /**
     * Enabled when the SSID is non-empty, except when it is the phone's current network and the
     * password is shorter than Wifi.getPasswordMinLength(). Example with minimum 8: current
     * "Home", 5 characters → disabled; another SSID with empty password → enabled, and
     * onConfirmClick then asks about the empty password.
     */
    private fun checkConfirmButton() {
        var enabled = false
        val chooseAndInputWifiView = binding.chooseAndInputWifiView
        if (!TextUtils.equals(chooseAndInputWifiView.ssid, "")) {
            // the phone's current wifi needs a password of at least the minimum length
            if (Wifi.getCurrentSsid() == chooseAndInputWifiView.ssid &&
                    chooseAndInputWifiView.password.length < Wifi.getPasswordMinLength()) {
                enabled = false
            } else {
                enabled = true
            }
        }
        binding.tvConfirm.setEnabled(enabled)
    }

    private fun onNoWifiTip(show: Boolean) {
        binding.chooseAndInputWifiView.showNoWifiTip(show)
    }

    private fun onNoPermissionTip(show: Boolean) {
        binding.chooseAndInputWifiView.showNoPermissionTip(show)
    }

    /**
     * The flag is set before setSSID so later events report permission as granted.
     */
    private fun onPermissionGrant() {
        hasPermission = true
        setSSID()
    }

    /**
     * Acts only when Wi-Fi is off: shows the dialog and the no-Wi-Fi tip.
     */
    private fun checkWifiEnable() {
        if (!Wifi.isEnabled()) {
            showOpenWifiDialog()
            onNoWifiTip(true)
        }
    }


    /**
     * Null until the first layout pass, so the first check always counts as a change.
     */
    private var isKeyboardShown: Boolean? = null

    /**
     * Kept so onDestroyView can remove the exact listener added here.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @SuppressLint("JavaChineseString")
    private fun registerKeyboardShown() {
        val activity = activity
        // Watches the activity's content view; nothing is registered if it cannot be found.
        val view = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        if (view != null) {
            val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val isNewShowing = isKeyboardShown(view)
                // Layout passes are frequent, so work only happens when keyboard visibility flips.
                if (isKeyboardShown == isNewShowing) {
                    return@OnGlobalLayoutListener
                }
                isKeyboardShown = isNewShowing
                if (isKeyboardShown == true) {
                    // With the keyboard up, title and skip hide only if the confirm button
                    // overlaps the input view; otherwise they stay visible.
                    if (isHideTitle()) {
                        binding.tvWifiTitle.visibility = View.GONE
                        binding.tvSkip.visibility = View.GONE
                    } else {
                        binding.tvWifiTitle.visibility = View.VISIBLE
                        // Skip is shown when either isNeedSkip or isPlugPlay is set, in both
                        // keyboard states.
                        if (activityViewModel.isNeedSkip || activityViewModel.isPlugPlay) {
                            binding.tvSkip.visibility = View.VISIBLE
                        } else {
                            binding.tvSkip.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    binding.tvWifiTitle.visibility = View.VISIBLE
                    if (activityViewModel.isNeedSkip || activityViewModel.isPlugPlay) {
                        binding.tvSkip.visibility = View.VISIBLE
                    } else {
                        binding.tvSkip.visibility = View.INVISIBLE
                    }
                }
            }

            // 添加全局布局变化监听器
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
            keyboardLayoutListener = onGlobalLayoutListener
        }
    }

    /**
     * Counts the keyboard as shown when the visible frame ends more than 100 dp above the root's
     * bottom. Example at density 3.0: threshold 300 px, an 800 px keyboard → true, a 144 px bar →
     * false.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff: Int = rootView.bottom - r.bottom
        val visibleThreshold = (100 * dm.density).toInt()
        return heightDiff > visibleThreshold
    }

    /**
     * Compares screen positions: true when the confirm button's top is above the input view's
     * bottom, i.e. they overlap.
     */
    private fun isHideTitle(): Boolean {
        val confirmRect = Rect()
        binding.tvConfirm.getGlobalVisibleRect(confirmRect)

        val wifiInputRect = Rect()
        binding.chooseAndInputWifiView.getGlobalVisibleRect(wifiInputRect)

        L.e("TAG", "confirmRect=${confirmRect.top} wifiInputRect=${wifiInputRect.top}  ${wifiInputRect.bottom}")
        return confirmRect.top < wifiInputRect.bottom
    }

    private fun checkWifiNetworkStatus() {
        if (Wifi.isEnabled()) {
            // Passing !hasPermission leaves hasPermission unchanged and only syncs the tip with
            // it.
            updateNoPermissionTip(!hasPermission)
            // Any connectivity change with Wi-Fi on dismisses the no-Wi-Fi dialog.
            onWifiConnected()
        }
    }

    private fun onGpsStatusChanged() {
        // Re-checks with must = true, as on first display.
        checkPermission(requireActivity()::class.simpleName, true)
    }

    /**
     * Does nothing when detached. Granted → onPermissionGrant; otherwise a request is made,
     * onGranted calls onPermissionGrant whatever isAllGranted is, and onDenied shows the tip only
     * when a rationale should be shown.
     */
    private fun checkPermission(scene: String? = "", must: Boolean = false) {
        val applicationContext = activity
        if (applicationContext != null) {
            PermissionUtil.getInstance().checkLocationPermission(
                applicationContext,
                onSuccess = {
                    onPermissionGrant()
                },
                onFail = {
                    PermissionUtil.requestLocationPermission(
                        applicationContext,
                        scene,
                        must,
                        object : PermissionUIListener {
                            override fun onDenied(permissions: MutableList<String>?) {
                                val show = PermissionUtil.shouldShowLocationRequestPermissionRationale(activity)
                                if (show) {
                                    updateNoPermissionTip(true)
                                }
                            }

                            override fun onGranted(
                                permissions: MutableList<String>?,
                                isAllGranted: Boolean
                            ) {
                                onPermissionGrant()
                            }

                            override fun onPermissionOriginResult(
                                permissions: Array<out String>,
                                grantResults: IntArray
                            ) {
                            }
                        }, PermissionDismissListener(),
                        LimitTimeCallBack {
                        })
                })
        }
    }

    /**
     * Keeps hasPermission the opposite of the tip's visibility.
     */
    private fun updateNoPermissionTip(show: Boolean) {
        onNoPermissionTip(show)
        hasPermission = !show
    }

    private fun showOpenWifiDialog() {
        // mIsDialogShowing blocks a second dialog; it is cleared by either button or by
        // onWifiConnected.
        if (!mIsDialogShowing && requireContext() != null) {
            mIsDialogShowing = true
            ThingActivatorEventPointsUploadKit.getInstance().exposeWifiNotConnectDialog()
            // The handle is kept so onWifiConnected can dismiss the dialog once Wi-Fi connects.
            noWifiDialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                    getString(R.string.thing_ez_current_no_wifi),
                    getString(R.string.thing_activator_no_wifi_content),
                    getString(R.string.thing_ap_connect_go),
                    getString(R.string.cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            ThingActivatorEventPointsUploadKit.getInstance().clickWifiNotConnectDialogConfirm()
                            Wifi.openWifiSetting()
                            mIsDialogShowing = false
                        }

                        override fun onCancelClick() {
                            ThingActivatorEventPointsUploadKit.getInstance().clickWifiNotConnectDialogCancel()
                            mIsDialogShowing = false
                        }
                    })
        }
    }

    private fun showOverMaxLengthTip() {
        // Uses OverMaxLengthConfirmListener, whose confirm opens the Wi-Fi settings.
        FamilyDialogUtils.showConfirmAndCancelDialog(context!!, "", R.string.thing_config_dev_pwd_length_over_tip.res2String(context!!),
                R.string.config_wifi_continue.res2String(context!!),
                R.string.cancel.res2String(context!!), OverMaxLengthConfirmListener())
    }

    private fun showWifiConnectFailDialog() {
        // Empty title; the message is null when the fragment has no activity.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, "", if (activity != null) R.string.config_wifi_connect_fail_tip.res2String(activity!!) else null)
    }

    private var mIsDialogShowing = false
    private var noWifiDialog: Dialog? = null

    /**
     * Dismisses only a dialog that is still showing and re-allows showOpenWifiDialog.
     */
    private fun onWifiConnected() {
        if (noWifiDialog != null && noWifiDialog!!.isShowing) {
            noWifiDialog?.dismiss()
            mIsDialogShowing = false
        }
    }


    /**
     * Reached from the empty-password and open-network dialogs; splits on devId like
     * onConfirmClick but skips the checks already passed.
     */
    private fun goNext() {
        if (activityViewModel.devId.isNullOrEmpty()) {
            // main flow
            ActivatorInputWifiManager.quit(
                requireActivity(),
                binding.chooseAndInputWifiView.ssid,
                binding.chooseAndInputWifiView.password
            )
        } else {
            judgeGuideInfoByPid()
        }
    }

    private fun judgeGuideInfoByPid() {
        // devId!! relies on callers having checked devId is non-empty; an unknown device goes back
        // through ActivityUtils.back with 4 and nothing is fetched.
        val deviceBean = SDKOperateManager.getDeviceBean(activityViewModel.devId!!)
        if (deviceBean == null) {
            ActivityUtils.back(activity, 4)
            return
        }
        val productId = deviceBean.productId
        // Asynchronous: failure and empty guide info quit with a null guide, otherwise the guide
        // result is passed with the form values.
        ThingActivatorCoreKit.getCommonBizOpt()
            .getGuideInfoByPid(productId,
                object : Business.ResultListener<ThingPidGuideInfoBean?> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ThingPidGuideInfoBean?, apiName: String?) {
                        // The result can arrive after the fragment is removed; requireActivity and
                        // binding are only used while added.
                        if (!isAdded) return
                        ActivatorInputWifiManager.quit(
                            requireActivity(),
                            null,
                            binding.chooseAndInputWifiView.ssid,
                            binding.chooseAndInputWifiView.password
                        )
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, result: ThingPidGuideInfoBean?, apiName: String?) {
                        if (!isAdded) return
                        // Both null/empty and size 0 lead to the no-guide branch.
                        if (result?.guideInfo.isNullOrEmpty() || result!!.guideInfo.size == 0) {
                            // no guide info for this product
                            ActivatorInputWifiManager.quit(
                                requireActivity(),
                                null,
                                binding.chooseAndInputWifiView.ssid,
                                binding.chooseAndInputWifiView.password
                            )
                        } else {
                            ActivatorInputWifiManager.quit(
                                requireActivity(),
                                result,
                                binding.chooseAndInputWifiView.ssid,
                                binding.chooseAndInputWifiView.password
                            )
                        }
                    }
                })
    }

    private fun closeKeyboard() {
        // Hides the soft keyboard using the decor view's window token.
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }
}
