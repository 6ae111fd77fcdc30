package com.mivizo.base.utils

import java.io.File

/** Copies one file to another path. */
object FileCopy {
    /** Copies [srcPath] to [destPath] (replacing it); false when either is missing or the copy fails. */
    @JvmStatic
    fun copyFile(srcPath: String?, destPath: String?): Boolean {
        if (srcPath.isNullOrEmpty() || destPath.isNullOrEmpty()) return false
        val src = File(srcPath)
        if (!src.isFile) return false
        return try {
            src.copyTo(File(destPath), overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }
}
