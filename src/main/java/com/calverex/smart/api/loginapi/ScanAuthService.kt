/*
 * Declares, as a MicroService subclass, the contract for opening a scan-based login flow from an
 * Activity, plus a getter and setter for a stored ShowScanLoginCallback.
 */
package com.calverex.smart.api.loginapi

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.callback.ShowScanLoginCallback

abstract class ScanAuthService : MicroService() {

    abstract fun openScanAuthLogin(activity: Activity, bundle: Bundle?, showScanLoginCallback: ShowScanLoginCallback?)

    abstract fun getStaticCallback(): ShowScanLoginCallback?

    abstract fun setStaticCallback(callback: ShowScanLoginCallback?)
}
