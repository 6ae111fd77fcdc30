/*
 * Shows scan results from `mViewModel.matterWifiList` through `transformWiFiScanResult`, and
 * delegates refreshing to `ActivatorInputWifiManager`. A refresh happens only when
 * `getInputWifiRefreshRequest` returns non-null; then a loading view is shown and the request is
 * sent with `"REFRESH"`. A non-empty answer replaces the stored list and is passed to `successCb`.
 * A null or empty answer only hides the loader and keeps the old list. Tapping a network opens the
 * password page or quits with its SSID, and manual input opens its own page.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.transformWiFiScanResult
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.findNavController
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

internal class PreWifiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment
) : AbsWifiListDataOperator(
    mContext,
    viewModel,
    fragment
) {

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (errStr: String?, errCode: String?) -> Unit
    ) {
        // When no refresh request is registered, nothing happens: no loader is shown and no
        // callback runs.
        ActivatorInputWifiManager.getInputWifiRefreshRequest()?.let {
            ProgressUtils.showLoadingViewFullPage(mContext)
            val callback = object : WifiRequestCallback {
                override fun onRequestCallback(wifiList: List<WiFiScanResult>?) {
                    logi("refreshWifiListOutside list = $wifiList")
                    ProgressUtils.hideLoadingViewFullPage()
                    // Unlike the Matter presenter, an empty answer does not quit the flow, and
                    // `errorCb` stays unused.
                    if (!wifiList.isNullOrEmpty()) {
                        mViewModel.matterWifiList = wifiList
                        successCb.invoke(transformWiFiScanResult(wifiList))
                    }
                }
            }
            ActivatorInputWifiManager.requestInputWifiRefresh("REFRESH", callback)
        }
    }

    override fun getInitListData(): List<WifiListItemBean> {
        return transformWiFiScanResult(mViewModel.matterWifiList)
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        // The bundle adds `"from"` as `"freqType"` next to the SSID, the same as the Matter
        // presenter.
        if (item.needWifiPwd) {
            (mFragment.findNavController())?.navigateAction(
                R.id.action_fragment_freq_list_to_fragment_pwd_input, bundleOf(
                    "ssid" to item.ssid, "from" to "freqType"
                )
            )
            return
        }
        // `mContext` must be an `Activity`, or this cast throws.
        ActivatorInputWifiManager.quit(mContext as Activity, item.ssid, "")
    }

    override fun onClickManualInput() {
        // Copying the property into a local val lets the null check apply to the navigation call
        // that follows.
        val mFragment = mFragment
        if (mFragment != null) {
            (mFragment.findNavController())?.navigateAction(
                R.id.action_fragment_freq_list_to_fragment_manual_input
            )
        }
    }

    override fun titleName(): String {
        return getString(R.string.activator_wifi_not_available_please_change)
    }

    override fun manualInputVisiable(): Boolean {
        return true
    }

    /**
     * Unlike `MatterWifiListPresenter`, this screen hides the "not find my Wi-Fi" entry.
     */
    override fun notFindMyWifiVisible(): Boolean {
        return false
    }

    override fun refreshButtonVisible(): Boolean {
        return true
    }

    override fun toolBarLeftActionButtonVisible(): Boolean {
        return false
    }

    override fun onDestory() {
        logi("PreWifiListPresenter onDestory")
    }
}
