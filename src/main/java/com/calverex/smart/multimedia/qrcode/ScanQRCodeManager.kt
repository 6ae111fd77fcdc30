/*
 * Carries scan options and a result listener from the caller that opens the scanner to the capture
 * activity that later runs it. openScanWithOption parks both in these singleton fields and asks
 * UrlRouter to open the scan_qrcode target. onCreate then moves them onto the activity and clears
 * the fields, so each hand-off is used once. onSaveInstanceState copies them back, so a recreated
 * activity can pick them up again. restartScan reaches the live activity through a weak reference
 * that does not keep it alive.
 */
package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import java.lang.ref.WeakReference

@Deprecated(message = "This class should not be used outside the module")
object ScanQRCodeManager {

    private const val TAG = "ScanQRCodeManager"

    internal var activityReference: WeakReference<BaseCaptureActivity>? = null

    var scanQRCodeResultListener: ScanResultListener? = null

    var scanOptions: ScanQRCodeOptions? = null

    fun onCreate(activity: BaseCaptureActivity) {
        activityReference = WeakReference(activity)
        activity.resultListener = scanQRCodeResultListener
        activity.scanOptions = scanOptions

        scanQRCodeResultListener = null
        scanOptions = null
    }

    fun onSaveInstanceState(activity: BaseCaptureActivity) {
        scanQRCodeResultListener = activity.resultListener
        scanOptions = activity.scanOptions
    }

    fun openScanQRCode(
        activity: Activity,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    ) {
        openScanWithOption(activity, null, bundle, scanResultListener)
    }

    fun openScanWithOption(
        activity: Activity,
        options: ScanQRCodeOptions?,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    ) {
        val openBundle = bundle ?: Bundle()
        // Null options fall back to the defaults, so the activity still receives the album and
        // torch actions.
        scanOptions = options ?: ScanQRCodeOptions()
        scanQRCodeResultListener = scanResultListener
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                activity,
                "scan_qrcode",
                openBundle
            )
        )
    }


    fun restartScan() {
        L.i(TAG, "restartScan activity: ${activityReference?.get()}")
        activityReference?.get()?.restartScan()
    }
}
