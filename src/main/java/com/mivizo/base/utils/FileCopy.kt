package com.mivizo.base.utils

import java.io.File

/** Copies files by path. */
object FileCopy {
    /** Copies srcPath over destPath; false when either path is missing or the copy fails. */
    @JvmStatic
    fun copyFile(srcPath: String?, destPath: String?): Boolean {
        if (srcPath.isNullOrEmpty() || destPath.isNullOrEmpty()) return false
        return try {
            File(srcPath).copyTo(File(destPath), overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }
}
