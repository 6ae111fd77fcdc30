package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity

/** Told of the code the scanner page read (null when it read none), with the page that read it. */
interface ScanResultListener {
    fun dealDecodeMsg(activity: Activity, msg: String?)
}
