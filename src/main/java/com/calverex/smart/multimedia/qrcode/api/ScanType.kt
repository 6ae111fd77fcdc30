package com.calverex.smart.multimedia.qrcode.api

/** The kinds of code the scanner page reads. */
enum class ScanType {
    Default, All, BarCode, QRCode
}
