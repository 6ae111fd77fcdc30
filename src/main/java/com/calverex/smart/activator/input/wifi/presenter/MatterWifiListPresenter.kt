/*
 * Lists the networks that the Matter operate manager reports from scanning, held in
 * `mViewModel.matterWifiList`. Scan results are sorted strongest first, blank SSIDs are dropped,
 * and each result becomes a `WifiListItemBean` with a 0–4 signal icon level. A refresh runs a new
 * search with `mViewModel.connectResult` while a full-page loading view is shown. A non-empty
 * result replaces the stored list and reaches `successCb`; a null or empty result ends the flow
 * with `NOT_FIND_WIFI`. Manual input, "not find my Wi-Fi" and refresh are all shown.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.findNavController
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

internal class MatterWifiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    currentFragment: Fragment
) : AbsWifiListDataOperator(
    mContext,
    viewModel,
    currentFragment
) {

    /**
     * Sorting happens before filtering and mapping, so the first bean is always the strongest
     * network that has a non-empty SSID.
     */
    private fun List<WiFiScanResult>?.transformBean(): List<WifiListItemBean> {

        if (!isNullOrEmpty()) {
            return sortedByDescending {
                it.rssi
            }.filter {
                !(TextUtils.isEmpty(it.ssid))
            }.map {
                // The fifth argument is true for any nonzero `security`. The last argument is the
                // icon level from `obtainWifiIconRes`.
                WifiListItemBean(
                    false,
                    false,
                    false,
                    it.ssid,
                    it.security != 0,
                    1,
                    obtainWifiIconRes(it.rssi.toInt())
                )
            }.run {
                logi("matter wifi list is :${this}")
                // For a one-element list, the same bean gets both `isFirst` and `isBottom`.
                firstOrNull()?.isFirst = true
                lastOrNull()?.isBottom = true
                return this
            }
        }

        // A null or empty scan list gives an empty list, and no first or bottom flags are set.
        return emptyList()
    }

    override fun getInitListData(): List<WifiListItemBean> {
        return mViewModel.matterWifiList.transformBean()
    }

    override fun onClickManualInput() {
        val mFragment = mFragment
        if (mFragment != null) {
            (mFragment.findNavController())?.navigateAction(
                R.id.action_fragment_freq_list_to_fragment_manual_input
            )
        }
    }

    override fun onClickNotFindMyWiFi() {
        // Ends the flow with `NOT_FIND_WIFI` rather than an SSID.
        ActivatorInputWifiManager.quit(mContext as Activity, InputWifiClickTypeEnum.NOT_FIND_WIFI)
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        if (item.needWifiPwd) {
            (mFragment.findNavController())?.navigateAction(
                R.id.action_fragment_freq_list_to_fragment_pwd_input, bundleOf(
                    "ssid" to item.ssid, "from" to "freqType"
                )
            )
            return
        }
        // Networks without a password quit with the SSID and an empty string as the third
        // argument.
        ActivatorInputWifiManager.quit(mContext as Activity, item.ssid, "")
    }

    override fun onDestory() {
        logi("MatterWifiListPresenter onDestory")
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (errStr: String?, errCode: String?) -> Unit
    ) {
        // The loading view is hidden as the first step of the callback, before either outcome
        // branch runs.
        ProgressUtils.showLoadingViewFullPage(mContext)

        // `connectResult!!` throws if it is still null, so a connect result must be stored before
        // a refresh.
        ThingActivatorCoreKit.getMatterOperateManager().searchAvailableWiFiList(
            mViewModel.connectResult!!
        ) {
            logi("searchAvailableWiFiList list = $it")
            ProgressUtils.hideLoadingViewFullPage()
            it?.run {
                if (isNotEmpty()) {
                    mViewModel.matterWifiList = this
                    successCb.invoke(transformBean())
                    // Returns from the lambda only, so the `quit` below is skipped once a list has
                    // been delivered.
                    return@searchAvailableWiFiList
                }
            }
            // This line is reached for both a null and an empty result; `errorCb` is never used
            // here.
            ActivatorInputWifiManager.quit(mContext as Activity, InputWifiClickTypeEnum.NOT_FIND_WIFI)
        }
    }

    override fun titleName(): String {
        return getString(R.string.activator_wifi_not_available_please_change)
    }

    /**
     * Maps the signal strength to a wifi icon level from 0 to 4.
     */
    private fun obtainWifiIconRes(rssi: Int): Int {
        // Each `until` range excludes its upper bound. For example, -88 maps to 1, -70 maps to 2,
        // and -55 through 0 map to 4. Values below -100 or above 0 fall to `else` and map to 0.
        return when (rssi) {
            in -100 until -88 -> 0
            in -88 until -77 -> 1
            in -77 until -66 -> 2
            in -66 until -55 -> 3
            in -55 until 1 -> 4
            else -> 0
        }
    }

    override fun manualInputVisiable(): Boolean {
        return true
    }

    override fun notFindMyWifiVisible(): Boolean {
        return true
    }

    override fun refreshButtonVisible(): Boolean {
        return true
    }

}
