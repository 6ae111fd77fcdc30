/*
 * Receives Wi-Fi scan results from SmartWifiScanManager and turns them into list items for the
 * frequency-type Wi-Fi list screen, passing them to caller-supplied callbacks. The scan listener
 * is registered in init and removed in onDestory, which also drops the callbacks. Each
 * refreshWifiList call swaps in new callbacks, shows a full-page loader and starts a scan, and the
 * listener hides the loader. A scan entry with wifiFrequencyType 1 or 3 that matches the current
 * SSID ends the flow at once. Otherwise the list is kept in the view model for getInitListData,
 * and item clicks lead to password input, a direct quit or system Wi-Fi settings.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean
import com.calverex.smart.activator.input.wifi.transformWifiScanBean
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * 双频/2.4g wifi列表的请求数据逻辑
 *
 */
internal class WifiFreqTypePresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment,
    successCb: ((List<WifiListItemBean>) -> Unit),
    failureCb: ((String?, String?) -> Unit)?
) : AbsWifiListDataOperator(mContext, viewModel, fragment) {
    private val TAG = WifiFreqTypePresenter::class.java.simpleName

    /**
     * Nullable so that onDestory can drop them, and each refreshWifiList call overwrites them, so
     * only the latest caller is notified.
     */
    private var mSuccessCallback: ((List<WifiListItemBean>) -> Unit)? = null
    private var mFailureCallback: ((String?, String?) -> Unit)? = null

    /**
     * The same instance must be passed to both addWifiScanListener and removeWifiScanListener, so
     * it is kept in a field.
     */
    private val mCb = object :
        IThingDataCallback<List<WifiScanBean>> {
        override fun onSuccess(result: List<WifiScanBean>?) {
            // Hides the loader shown by refreshWifiList. This runs on both success and error.
            ProgressUtils.hideLoadingViewFullPage()
            loge("refreshWifiList onSuccess ", TAG)
            if (result.isNullOrEmpty().not()) {
                val wifiScanBeans = result!!.filter { item ->
                    item.wifiFrequencyType == 1
                            || item.wifiFrequencyType == 3
                }
                if (wifiScanBeans.isNotEmpty()) {
                    // 筛选后的双频列表中 如果包含当前wifi ssid 则进行快速配网
                    for (item in wifiScanBeans) {
                        // The first matching entry ends the loop and the whole callback.
                        if (item.ssid == Wifi.getCurrentSsid()) {
                            logi("current wifi is mult freq wifi !!!", TAG)
                            // The ssid and password come from the fragment's arguments, not from
                            // the matched scan entry.
                            ActivatorInputWifiManager.quit(
                                mContext as Activity,
                                mFragment.arguments?.getString("ssid"),
                                mFragment.arguments?.getString("password"),
                                InputWifiClickTypeEnum.MIX_FREQ
                            )
                            // Returning here skips storing the list and skips the success
                            // callback, so the caller gets no result.
                            return
                        }
                    }
                }
            }

            // Transforms the full result, not the filtered subset, so the displayed list contains
            // every scanned network.
            val transformWifiScanBean = transformWifiScanBean(mContext, result)
            // Stored so that getInitListData can return the last list when the screen is restored.
            mViewModel.resumeStateDisplayedWifiList = transformWifiScanBean
            mSuccessCallback?.invoke(transformWifiScanBean)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            ProgressUtils.hideLoadingViewFullPage()
            loge("refreshWifiList onError ", TAG)
            mFailureCallback?.invoke(errorCode, errorMessage)
        }

    }

    init {
        SmartWifiScanManager.addWifiScanListener(mCb)
        mSuccessCallback = successCb
        mFailureCallback = failureCb
    }

    override fun getInitListData(): List<WifiListItemBean> {
        return mViewModel.resumeStateDisplayedWifiList
    }

    override fun onClickManualInput() {
        mFragment.navController?.navigateAction(R.id.action_fragment_freq_list_to_fragment_manual_input)

        ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogManualInput()
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        // Items with wifiType 2 only show a toast. No analytics are sent and no navigation
        // happens.
        if (2 == item.wifiType) {
            ThingToast.show(mContext, getString(R.string.click_5g_wifi_toast_content))
            return
        }
        ThingActivatorEventPointsUploadKit.getInstance()
            .clickWifiListItem(
                item.wifiType,
                item.signalStrengthLevel
            )
        ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogWifiItem()

        // The app stays in this flow if the tapped network is the current one, or if the view
        // model does not require connecting through system settings. Otherwise it opens settings
        // and finishes the activity.
        if (TextUtils.equals(item.ssid, Wifi.getCurrentSsid())
            || !mViewModel.isGoSettingConnectWifi
        ) {
            if (item.needWifiPwd) { //需要wifi 密码
                mFragment.navController?.navigateAction(
                    R.id.action_fragment_freq_list_to_fragment_pwd_input,
                    Bundle().apply {
                        putString("ssid", item.ssid)
                        // The destination receives the SSID and a source marker, but no password.
                        putString("from", "freqType")
                    })
            } else {
                // Quits with an empty password because this item reports needWifiPwd as false.
                ActivatorInputWifiManager.quit(
                    mContext as Activity,
                    item.ssid,
                    ""
                )
            }
        } else {
            Wifi.openWifiSetting()
            (mContext as Activity).finish()
        }
    }

    override fun onDestory() {
        logi("freqTypePresenter onDestory ")
        // Unregisters the instance added in init. Nulling the callbacks turns any late result into
        // a no-op.
        SmartWifiScanManager.removeWifiScanListener(mCb)
        mSuccessCallback = null
        mFailureCallback = null
    }

    override fun refreshFinishTitleName(): String? {
        return getString(R.string.activator_wifi_not_available_please_change)
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (String?, String?) -> Unit
    ) {
        loge("refreshWifiList start ", TAG)
        mSuccessCallback = successCb
        mFailureCallback = errorCb

        // This loader is hidden in mCb's onSuccess or onError.
        ProgressUtils.showLoadingViewFullPage(mContext)
        SmartWifiScanManager.startScan(mContext)
    }

    override fun skipWifiInputVisible(): Boolean {
        return false
    }

    override fun titleName(): String {
        return getString(R.string.thing_detect_network_status)
    }
}

/**
 * 向上查找 NavHostFragment 的 NavController，找不到时为 null
 */
private inline val Fragment.navController: NavController?
    get() {
        // Walks up the parent chain. At each level it checks the fragment itself, then the primary
        // navigation fragment of its parentFragmentManager, and returns null at the top.
        // parentFragmentManager throws if a fragment is not attached.
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                // Here navController resolves to NavHostFragment's own member, because members win
                // over extensions, so this does not recurse.
                return fragment.navController
            }
            val primaryNavigationFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavigationFragment is NavHostFragment) {
                return primaryNavigationFragment.navController
            }
            fragment = fragment.parentFragment
        }
        return null
    }
