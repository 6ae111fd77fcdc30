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
}
