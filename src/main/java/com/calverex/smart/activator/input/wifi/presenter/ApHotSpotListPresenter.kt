/*
 * Drives a hotspot-picking page. On construction it registers a listener with
 * SmartWifiScanManager, and each refresh starts a scan. From the results it keeps only hotspots
 * that getApPrefixMatchList accepts, stores them in the view model and hands them to the current
 * success callback. Picking a row connects to that SSID through WifiConnectHelper and closes the
 * flow with CONFIRM once the network is available. A scan error, an empty match or choosing
 * another hotspot closes the flow with CANCEL. onDestory stops scanning and unregisters the
 * listener.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.net.Network
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.transformWifiInfoBean
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getApPrefixMatchList
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.callback.INetWorkCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class ApHotSpotListPresenter constructor(
    mContext: Context,
    mViewModel: InputWifiHomeViewModel,
    mFragment: Fragment,
    successCb: (wifiList: List<WifiListItemBean>) -> Unit,
    errorCb: (errorCode: String?, errorMsg: String?) -> Unit,
) :
    AbsWifiListDataOperator(
        mContext, mViewModel, mFragment
    ) {

    private val TAG = "ApHotSpotListPresenter"

    /**
     * One listener instance is added in init and removed in onDestory, so both calls must use this
     * same object.
     */
    private val mCb: IThingDataCallback<List<WifiScanBean?>> =
        object : IThingDataCallback<List<WifiScanBean?>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                ProgressUtils.hideLoadingViewFullPage()

                // Casting mContext to Activity requires the presenter to be built with an Activity
                // context, and any other context throws ClassCastException.
                ActivatorInputWifiManager.quit(
                    mContext as Activity,
                    InputWifiClickTypeEnum.CANCEL
                )
            }

            override fun onSuccess(result: List<WifiScanBean?>?) {
                ProgressUtils.hideLoadingViewFullPage()
                logd("startScanWithType onSuccess result = $result")

                ProgressUtils.hideLoadingViewFullPage()

                // Leave the page when no scanned hotspot matches the AP prefix
                val prefixMatchList = getApPrefixMatchList(mContext, result?.filterNotNull())
                // Both checks are needed because result may be null, and a non-empty scan can
                // still contain no hotspot that matches the prefix.
                if (result.isNullOrEmpty() || prefixMatchList.isEmpty()) {

                    ActivatorInputWifiManager.quit(
                        mContext as Activity,
                        InputWifiClickTypeEnum.CANCEL
                    )
                    return
                }

                // The matches are kept in the view model so that getInitListData can rebuild the
                // rows from them.
                mViewModel.wifiList = prefixMatchList
                // Results go to whichever success callback was set last, either by init or by
                // refreshWifiList, and nothing is delivered after onDestory clears it.
                mSuccessCallback?.invoke(transformWifiInfoBean(prefixMatchList))
            }
        }

    /**
     * This is replaced on every refreshWifiList call, so only the latest caller receives scan
     * results.
     */
    var mSuccessCallback: ((wifiList: List<WifiListItemBean>) -> Unit)? = null
    private var mFailureCallback: ((errorCode: String, errorMsg: String) -> Unit)? =
        null

    init {
        // The listener is registered before any scan can start, so the results of the first
        // refreshWifiList reach mCb.
        SmartWifiScanManager.addWifiScanListener(mCb)
        mSuccessCallback = successCb
        mFailureCallback = errorCb
    }

    override fun titleName(): String =
        getString(R.string.choose_wifi_match_prefix_connect)

    override fun getInitListData(): List<WifiListItemBean>? {
        // Rows are rebuilt from the list currently stored in the view model, which the success
        // path replaces with the prefix matches.
        return transformWifiInfoBean(mViewModel.wifiList)
    }

    /**
     * Unlike the base defaults, this page shows the choose-other-hotspot option and hides manual
     * input.
     */
    override fun chooseOtherHotSpotVisible(): Boolean = true
    override fun manualInputVisiable(): Boolean = false
    override fun notFindMyWifiVisible(): Boolean = false

    override fun onClickChooseOtherHotspot() {
        // Choosing another hotspot ends the whole flow with CANCEL instead of rescanning.
        ActivatorInputWifiManager.quit(
            mContext as Activity,
            InputWifiClickTypeEnum.CANCEL
        )
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        // The full-page loader stays up until the connect callback reports either outcome.
        ProgressUtils.showLoadingViewFullPage(mContext)
        WifiConnectHelper.getInstance().startConnectWifi(
            mContext,
            item.ssid,
            "",
            object : INetWorkCallback {
                // Once the hotspot network becomes available, the loader is hidden and the flow
                // closes with CONFIRM.
                override fun onAvailable(network: Network?) {
                    logi("startConnectWifi --- onAvailable")
                    ProgressUtils.hideLoadingViewFullPage()
                    ActivatorInputWifiManager.quit(
                        mContext as Activity,
                        InputWifiClickTypeEnum.CONFIRM
                    )
                }

                // On failure the page stays open and only shows a toast, so the user can pick
                // another row or refresh.
                override fun onUnavailable() {
                    ProgressUtils.hideLoadingViewFullPage()
                    loge("startConnectWifi --- onUnavailable")
                    ThingToast.show(
                        mContext,
                        mContext.getString(R.string.config_connect_fail_title)
                    )
                }
            }
        )
    }

    override fun refreshButtonVisible(): Boolean {
        return true
    }

    override fun toolBarLeftActionButtonVisible(): Boolean {
        return false
    }

    override fun onDestory() {
        // This stops scanning, unregisters mCb and clears both callbacks, so late scan results
        // reach no page.
        SmartWifiScanManager.stopScan()
        SmartWifiScanManager.removeWifiScanListener(mCb)
        mSuccessCallback = null
        mFailureCallback = null
    }

    override fun refreshWifiList(
        successCb: (wifiList: List<WifiListItemBean>) -> Unit,
        errorCb: (errorCode: String?, errorMsg: String?) -> Unit,
    ) {
        // This only swaps the callbacks and starts a scan. Results arrive later through mCb, which
        // also hides the loader shown here.
        logi("refreshWifiList start ", TAG)
        mSuccessCallback = successCb
        mFailureCallback = errorCb
        ProgressUtils.showLoadingViewFullPage(
            mContext
        )
        // Scan results or errors come back through the listener that was added in init.
        SmartWifiScanManager.startScan(mContext)
    }
}
