package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.thingmodule_annotation.ThingService

/** The scanner: hands the options and listener to ScanQRCodeManager, which opens the scanner page (scan_qrcode). */
@ThingService("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService")
@Suppress("DEPRECATION")
class ScanQRCodeServiceImpl : ScanQRCodeService() {
    override fun openScanWithOption(activity: Activity, options: ScanQRCodeOptions?, bundle: Bundle?, scanResultListener: ScanResultListener?) {
        ScanQRCodeManager.openScanWithOption(activity, options, bundle, scanResultListener)
    }
}
