package com.mivizo.base.utils

import java.io.File

/** File operations on paths. */
object YRFileManager {
    /** Deletes the file or the folder with all it holds; true when nothing is left at filePath. */
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        if (!file.exists()) return true
        return file.deleteRecursively()
    }
}
