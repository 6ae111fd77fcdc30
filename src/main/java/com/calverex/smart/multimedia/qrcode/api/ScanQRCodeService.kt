package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions

/** The scanner, found by this class's name: opens the scanner page with its options; the code read goes to the listener. */
abstract class ScanQRCodeService : MicroService() {
    abstract fun openScanWithOption(activity: Activity, options: ScanQRCodeOptions?, bundle: Bundle?, scanResultListener: ScanResultListener?)
}
