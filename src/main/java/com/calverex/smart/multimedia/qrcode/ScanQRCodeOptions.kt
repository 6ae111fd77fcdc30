package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem
import com.calverex.smart.sdk.ThingBaseSdk

/**
 * Options for the QR Code scanning configuration and layout.
 *
 * @property actionItems List of actions that will be shown on the scanning layout. Such as the Album button or the Flashlight button.
 * Defaults to a list with the default action items, [ScanActionItem.Builder.albumItem] and [ScanActionItem.Builder.torchItem].
 *
 * @property tips The text to be displayed on the scanning layout.
 * Defaults to the value of the resource `thingbz_mk_align_qr_code` from the SDK.
 *
 * @property displayActionTitle Whether to display the text next to the [actionItems] icon.
 * Defaults to true.
 *
 * @property supportType Defines the types of codes that should be scanned (QR Codes, barcodes, etc.)
 * For more information see: [ScanType]
 * Defaults to [ScanType.Default].
 */
data class ScanQRCodeOptions(
    var actionItems: List<ScanActionItem>? = arrayListOf(
        ScanActionItem.Builder.albumItem(),
        ScanActionItem.Builder.torchItem()
    ),
    var tips: String? = ThingBaseSdk.getApplication().getString(R.string.thingbz_mk_align_qr_code),
    var displayActionTitle: Boolean = true,
    var supportType: ScanType = ScanType.Default
)
