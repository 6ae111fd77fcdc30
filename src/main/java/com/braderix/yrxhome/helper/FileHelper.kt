/*
 * Returns a file's time in epoch milliseconds: its creation time on API 26 and later, its
 * last-modified time on older devices, or null if reading the attributes throws.
 */
package com.braderix.yrxhome.helper

import android.os.Build
import androidx.annotation.RequiresApi
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes

fun getFileTime(file: File): Long? {
    try {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            creationTimeMillis(file)
        } else file.lastModified()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

@RequiresApi(Build.VERSION_CODES.O)
fun creationTimeMillis(file: File): Long {
   return  Files.readAttributes(file.toPath(), BasicFileAttributes::class.java).creationTime().toMillis()
}
