package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.base.activity.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * The scanner page (scan_qrcode): takes the options and result listener from ScanQRCodeManager, shows the options'
 * tips and action items (album, torch, keyboard, or a caller's own) and hands the code read to the listener. A
 * picture chosen from the album is decoded (zxing, the formats the options' [ScanType] names) and its text handed
 * on, or no code (null) when it holds none; the camera's live preview is not read (no camera here); an action
 * item (the keyboard page) hands its own.
 */
@ThingPageRoute(path = "scan_qrcode")
open class BaseCaptureActivity : BaseActivity() {

    var resultListener: ScanResultListener? = null

    var scanOptions: ScanQRCodeOptions? = null

    /** The camera's torch: on or off. */
    var flashLightState: Boolean = false
        set(value) {
            field = value
            val cameras = getSystemService(Context.CAMERA_SERVICE) as CameraManager
            cameras.cameraIdList.firstOrNull { cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
                ?.let { cameras.setTorchMode(it, value) }
        }

    override fun getPageName(): String = "BaseCaptureActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        ScanQRCodeManager.onCreate(this)
        setContentView(R.layout.activity_base_capture)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_tip)!!.text = scanOptions?.tips
        findViewById<ActionItemContainer>(R.id.action_container)!!
            .bindActions(scanOptions?.displayActionTitle ?: true, scanOptions?.actionItems)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        @Suppress("DEPRECATION")
        ScanQRCodeManager.onSaveInstanceState(this)
    }

    /** Opens the album to choose a picture to read a code from. */
    fun choosePic() {
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            resultListener?.dealDecodeMsg(this, data?.data?.let { decodePicture(it) })
        }
    }

    /** The text of the code in the picture at [uri], or null when it holds none the options' type names. */
    private fun decodePicture(uri: Uri): String? {
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val formats = when (scanOptions?.supportType) {
            ScanType.QRCode -> listOf(BarcodeFormat.QR_CODE)
            ScanType.BarCode -> listOf(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E)
            else -> null
        }
        val hints = formats?.let { mapOf(DecodeHintType.POSSIBLE_FORMATS to it) }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            MultiFormatReader().decode(image, hints).text
        } catch (e: NotFoundException) {
            null
        }
    }

    /** Scans again after a code was handed on; the page holds no decoding to resume. */
    fun restartScan() {
    }

    private companion object {
        const val REQUEST_PICTURE = 0x51
    }
}
