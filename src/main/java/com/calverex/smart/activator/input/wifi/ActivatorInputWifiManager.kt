/*
 * Singleton that opens the Wi-Fi input screen and routes its result. Each launch method stores a
 * callback in a shared field and can also store a refresh request. It then starts
 * InputWifiActivity for a result, passing its parameters in a bundle. quit either opens a device
 * guide or hands the ssid, password and click type to the stored callback. It then clears both
 * fields and goes back. Only one callback is held at a time, so a new launch replaces the previous
 * one.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.utils.ActivityUtils

object ActivatorInputWifiManager {
    private var inputWifiCallback: InputWifiCallback? = null
    private var inputRefreshRequest: InputWifiRefreshRequest? = null

    fun getInputWifiRefreshRequest(): InputWifiRefreshRequest? {
        return inputRefreshRequest
    }

    fun launchInputWifi(
        context: Context,
        wifiInfo: InputWifiParams = InputWifiParams(),
        wifiCallback: InputWifiCallback?
    ) {
        // Overwrites any callback from an earlier launch; it stays in place until quit clears it.
        inputWifiCallback = wifiCallback
        val intent = Intent(context, InputWifiActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("wifiInfoParam", wifiInfo)
        intent.putExtras(bundle)
        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException.
        ActivityUtils.startActivityForResult(context as Activity, intent, 0, 3, false)
    }

    fun launchWifiFreqList(
        context: Context,
        wifiInfo: InputWifiParams? = InputWifiParams(),
        wifiCallback: InputWifiCallback?
    ) {
        inputWifiCallback = wifiCallback
        val intent = Intent(context, InputWifiActivity::class.java)
        // When wifiInfo is null, no extras are attached at all, so the showWifiFreq flag is also
        // missing.
        wifiInfo?.let {
            val bundle = Bundle()
            bundle.putSerializable("wifiInfoParam", it)
            bundle.putBoolean("showWifiFreq", true)
            intent.putExtras(bundle)
        }
        ActivityUtils.startActivityForResult(context as Activity, intent, 0, 3, false)
    }

    fun quit(
        activity: Activity,
        guideInfoBean: ThingPidGuideInfoBean?,
        ssid: String?,
        pwd: String? = "",
        clickTypeEnum: InputWifiClickTypeEnum = InputWifiClickTypeEnum.CONFIRM
    ) {
        // With a guide bean, the stored callback is never invoked; the device guide route runs
        // instead.
        guideInfoBean?.let {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    activity,
                    "activator-device-guide",
                    null
                )
            )
            RouterOperator.goToDeviceGuide(activity, guideInfoBean, ssid, pwd)
        } ?: run {
            inputWifiCallback?.wifiInfo(ssid, pwd, clickTypeEnum)
        }
        // Both fields are cleared on both paths, so a later result cannot reach a stale callback
        // or refresh request.
        inputWifiCallback = null
        inputRefreshRequest = null
        ActivityUtils.back(activity, 4)
    }

    internal fun quit(context: Activity, ssid: String?, pwd: String = "") {
        quit(context, null, ssid, pwd)
    }

    internal fun quit(
        context: Activity,
        ssid: String?,
        pwd: String? = "",
        clickTypeEnum: InputWifiClickTypeEnum
    ) {
        quit(context, null, ssid, pwd, clickTypeEnum)
    }

    internal fun quit(
        context: Activity,
        clickTypeEnum: InputWifiClickTypeEnum
    ) {
        // Passes a null ssid and a null password, so the callback receives only the click type.
        quit(context, null, null, null, clickTypeEnum)
    }

    fun requestInputWifiRefresh(type: String, callback: WifiRequestCallback) {
        // Does nothing unless a refresh request was given to the launchInputWifi overload that
        // takes one; it is cleared on quit.
        inputRefreshRequest?.request(type, callback)
    }

    fun launchInputWifi(
        context: Context,
        wifiInfo: InputWifiParams = InputWifiParams(),
        refreshRequest: InputWifiRefreshRequest?,
        wifiCallback: InputWifiCallback?
    ) {
        // Set before delegating; the launch overload without a refresh request leaves this field
        // as it is, so an earlier request survives until quit runs.
        inputRefreshRequest = refreshRequest
        launchInputWifi(context, wifiInfo, wifiCallback)
    }
}
