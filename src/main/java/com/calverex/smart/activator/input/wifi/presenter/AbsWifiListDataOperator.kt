/*
 * Base presenter for a Wi-Fi list page: subclasses supply the initial rows, run refreshes that
 * report through a success or error callback, handle row clicks and release their resources in
 * onDestory. It answers the page's IViewStatus title and visibility queries with defaults that
 * subclasses may override. Only the skip option depends on state, read from the view model's
 * isPlugPlay flag.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.openWebPage

abstract class AbsWifiListDataOperator constructor(
    val mContext: Context,
    val mViewModel: InputWifiHomeViewModel,
    val mFragment: Fragment,
) :
    IViewStatus {

    abstract fun getInitListData(): List<WifiListItemBean>?

    abstract fun refreshWifiList(
        successCb: (wifiList: List<WifiListItemBean>) -> Unit,
        errorCb: (errorCode: String?, errorMsg: String?) -> Unit,
    )

    override fun secondTitleName(): String =
        getString(R.string.thing_activator_input_wifi_title)

    override fun chooseOtherHotSpotVisible(): Boolean = false

    override fun manualInputVisiable(): Boolean = true

    /**
     * The skip option is shown only while mViewModel.isPlugPlay is true.
     */
    override fun skipWifiInputVisible(): Boolean =
        mViewModel.isPlugPlay

    override fun notFindMyWifiVisible(): Boolean = false

    override fun refreshButtonVisible(): Boolean = true

    override fun toolBarLeftActionButtonVisible(): Boolean = false

    override fun toolBarRightActionButtonVisible(): Boolean = true

    open fun onClickNotFindMyWiFi() {
        openWebPage(
            mContext, ""
        )
    }

    open fun onClickChooseOtherHotspot() {}
    abstract fun onClickWifiItem(item: WifiListItemBean)
    open fun onClickManualInput() {}

    abstract fun onDestory()

    override fun refreshFinishTitleName(): String? = null

    /**
     * Row model for the list: ssid, needWifiPwd and signalStrengthLevel must be given, wifiType
     * defaults to 1, and the three row-position flags default to false.
     */
    data class WifiListItemBean constructor(
        var noFindWifi: Boolean = false,
        var isFirst: Boolean = false,
        var isBottom: Boolean = false,
        var ssid: String,
        var needWifiPwd: Boolean,
        var wifiType: Int = 1,
        var signalStrengthLevel: Int,
    )
}
