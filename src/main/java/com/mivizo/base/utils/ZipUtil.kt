package com.mivizo.base.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Zip archives of files and folders. */
object ZipUtil {
    /**
     * Packs [srcPath] (a file, or a folder with everything under it) into "<outDir>/<zipName>.zip"
     * (".zip" is not added twice); returns the archive.
     */
    @JvmStatic
    fun compressFile(srcPath: String, zipName: String, outDir: String): File {
        val src = File(srcPath)
        val dir = File(outDir).apply { mkdirs() }
        val out = File(dir, if (zipName.endsWith(".zip")) zipName else "$zipName.zip")
        ZipOutputStream(FileOutputStream(out)).use { zip ->
            val base = src.parentFile
            src.walkTopDown().filter { it.isFile && it != out }.forEach { file ->
                val name = if (base != null) file.relativeTo(base).path else file.name
                zip.putNextEntry(ZipEntry(name.replace(File.separatorChar, '/')))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return out
    }
}
