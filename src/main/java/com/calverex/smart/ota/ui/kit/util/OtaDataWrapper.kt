package com.calverex.smart.ota.ui.kit.util

import java.util.Locale

/** Firmware data as the firmware pages show it. */
object OtaDataWrapper {

    /** A package size in bytes as "512B", "1.5KB", "2.0MB". */
    @JvmStatic
    fun getFormatFileSize(fileSize: Long): String {
        return when {
            fileSize < 1024 -> "${fileSize}B"
            fileSize < 1024 * 1024 -> String.format(Locale.US, "%.1fKB", fileSize / 1024.0)
            else -> String.format(Locale.US, "%.1fMB", fileSize / (1024.0 * 1024.0))
        }
    }
}
