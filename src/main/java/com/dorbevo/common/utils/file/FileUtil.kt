package com.dorbevo.common.utils.file

import android.content.Context
import java.io.File

/**
 * The app's cache on disk: the internal and external cache folders, and the account's own cache
 * folder `files/<account>/cache` when there is one.
 */
object FileUtil {
    private fun cacheDirs(context: Context?, account: String?): List<File> {
        if (context == null) return emptyList()
        val dirs = mutableListOf<File?>(context.cacheDir, context.externalCacheDir)
        if (!account.isNullOrEmpty()) dirs.add(File(File(context.filesDir, account), "cache"))
        return dirs.filterNotNull().filter { it.exists() }
    }

    /** Bytes held by the cache folders. */
    @JvmStatic
    fun getCacheSize(context: Context?, account: String?): Long =
        cacheDirs(context, account).sumOf { dir -> dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } }

    /** Empties the cache folders (the folders themselves stay). */
    @JvmStatic
    fun clearCache(context: Context?, account: String?) {
        cacheDirs(context, account).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /** The app's internal files folder. */
    @JvmStatic
    fun getFilesDirPath(context: Context): String = context.filesDir.absolutePath

    /** The app's external files folder when there is one, else its internal files folder. */
    @JvmStatic
    fun getRootDir(context: Context): String = context.getExternalFilesDir(null)?.absolutePath ?: getFilesDirPath(context)

    /**
     * Copies the file or folder at [src] into the folder [destDir] (made when missing). An existing
     * file is replaced only when [overwrite] is true. True when everything was copied.
     */
    @JvmStatic
    fun copyFile(context: Context?, src: String?, destDir: String?, overwrite: Boolean): Boolean {
        if (src == null || destDir == null) return false
        return copy(File(src), File(destDir), overwrite)
    }

    private fun copy(src: File, destDir: File, overwrite: Boolean): Boolean {
        if (!src.exists() || (!destDir.exists() && !destDir.mkdirs())) return false
        val target = File(destDir, src.name)
        if (src.isDirectory) {
            var ok = true
            src.listFiles()?.forEach { ok = copy(it, target, overwrite) && ok }
            return ok
        }
        if (target.exists() && !overwrite) return true
        return try {
            src.copyTo(target, overwrite = true)
            true
        } catch (e: java.io.IOException) {
            false
        }
    }
}
