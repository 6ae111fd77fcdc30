/*
 * Builds a Wi-Fi list screen from the Wi-Fi list already held in the view model and offers no
 * refresh, manual input or "not find my Wi-Fi" entry. The list comes from `mViewModel.wifiList`
 * converted by `transformWifiInfoBean`. Tapping a network opens the password page when one is
 * needed, and otherwise ends the flow at once with that SSID.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.transformWifiInfoBean
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.findNavController
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString

/**
 * 失败设备wifi列表Presenter
 */
internal class FailureDeviceWIfiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment
) : AbsWifiListDataOperator(
    mContext,
    viewModel,
    fragment
) {

    override fun onClickManualInput() {

    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (errStr: String?, errCode: String?) -> Unit
    ) {
        // This method only logs. Neither `successCb` nor `errorCb` is called, which matches
        // `refreshButtonVisible` returning false.
        loge("FailureDeviceWIfiListPresenter not achieve refreshWifiList method !")
    }

    override fun getInitListData(): List<WifiListItemBean>? {
        // The result may be null, as the override's return type allows.
        return transformWifiInfoBean(mViewModel.wifiList)
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        // Networks that need a password go to the password page with only the SSID in the bundle.
        // All other networks skip that page and quit straight away.
        if (item.needWifiPwd) {
            (mFragment.findNavController())?.navigateAction(
                R.id.action_fragment_freq_list_to_fragment_pwd_input, bundleOf(
                    "ssid" to item.ssid
                )
            )
            return
        }
        // `mContext` must be an `Activity`, or this cast throws `ClassCastException`.
        ActivatorInputWifiManager.quit(mContext as Activity, item.ssid)
    }

    override fun notFindMyWifiVisible(): Boolean {
        return false
    }

    override fun manualInputVisiable(): Boolean {
        return false
    }

    override fun skipWifiInputVisible(): Boolean {
        // The skip entry is shown exactly when `mViewModel.isPlugPlay` is true.
        return mViewModel.isPlugPlay
    }

    override fun titleName(): String {
        return getString(R.string.thing_activator_wifi_list_title)
    }

    override fun toolBarLeftActionButtonVisible(): Boolean {
        return false
    }

    override fun refreshButtonVisible(): Boolean {
        return false
    }

    override fun onDestory() {
        logi("FailureDeviceWIfiListPresenter onDestory")
    }


}
