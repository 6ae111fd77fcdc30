package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object FileUtil {
    /** Saves the bitmap at the path as a PNG (its folders made first). */
    fun saveFile(bitmap: Bitmap, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
