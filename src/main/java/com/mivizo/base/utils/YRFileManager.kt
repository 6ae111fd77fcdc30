package com.mivizo.base.utils

import java.io.File

/** Files of the app: deleting a file or folder, copying a file into a folder. */
object YRFileManager {

    /** Deletes the file or the folder (with all it holds) at [filePath]; true when nothing is left there. */
    @JvmStatic
    fun deleteFile(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) return false
        val file = File(filePath)
        if (!file.exists()) return true
        return file.deleteRecursively()
    }

    /** Copies the file [srcFilePath] into the folder [targetPath] (made when missing), keeping its name. */
    @JvmStatic
    fun copyFile(srcFilePath: String?, targetPath: String?): Boolean {
        if (srcFilePath.isNullOrEmpty() || targetPath.isNullOrEmpty()) return false
        val src = File(srcFilePath)
        if (!src.isFile) return false
        val dir = File(targetPath)
        if (!dir.exists() && !dir.mkdirs()) return false
        return try {
            src.copyTo(File(dir, src.name), overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }
}
