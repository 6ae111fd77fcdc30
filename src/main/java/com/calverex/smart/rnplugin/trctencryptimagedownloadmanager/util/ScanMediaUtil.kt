package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

/**
 * 描述 ：扫描mediaStore
 **/
object ScanMediaUtil {
    /**
     * A null file is ignored. Both the broadcast and a scanner connection are used, so the media
     * index picks up the new file.
     */
    fun notifyScanMedia(reactContext: ReactApplicationContext, file: File?) {
        if (file == null) return
        // 通知系统扫描该文件
        val scanUri = Uri.fromFile(file)
        reactContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanUri))
        // This scans the file itself. The completion callback is left
        // empty on purpose.
        MediaScannerConnection.scanFile(
            reactContext,
            arrayOf(file.absolutePath), null
        ) { _, _ ->
        }
    }
}
