/*
 * Prunes the screenshot, recording and download folders on background threads, gated by flags held
 * in XpConfigureManager. deleteSingleShotFile prunes screenshots when the stored check time is
 * zero or over 30 days old. deleteSavePathFile prunes all three folders once media permissions are
 * granted and ignoreBubbleTip is false. Both end in clearDirectory, which uses collectLeafDirs and
 * processDirectory to keep the newest MAX_KEEP_COUNT files per leaf folder.
 */
package com.braderix.xplayer.log

import com.dylanc.longan.application
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.util.LogManger
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.xplayer.util.PlayerFileUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Cleans the screenshot, recording and download folders, keeping only the newest files in each
 * leaf folder. All paths are read once, when the object is first used, so the
 * application must be running by then.
 */
object StorgeSpaceHelper {
    /**
     * The object's simple class name; internal so that CheckFileSpaceCallback logs under the same
     * tag.
     */
    internal val logTag = this.javaClass.simpleName
    private const val MAX_KEEP_COUNT = 3 // 保留的最新文件数量

    // 定义常量，设置大小 1000M
    private const val spaceLimitBytes: Long = 1000 * 1024 * 1024

    // 24小时(1天)毫秒数
    private const val oneDayMillis: Long = 24 * 60 * 60 * 1000

    // 清除文件夹的间隔 30天
    private const val expireMillis = oneDayMillis * 30

    private val logDir = LogManger.instance.createLogDirectory()
    private val pannelDir = application.filesDir.toString() + "/YRPannel"

    private val screenShotSavePath = PlayerFileUtil.getScreenshotFolder(application)

    private val recordingSavePath = PlayerFileUtil.getRecordingFolder(application)

    private val downloadSavePath = PlayerFileUtil.getDownloadFolder(application)

    private fun deleteScreenShotFiles() {
        clearDirectory(screenShotSavePath)
    }

    private fun deleteAllSavedFiles() {
        clearDirectory(screenShotSavePath)
        clearDirectory(recordingSavePath)
        clearDirectory(downloadSavePath)
    }

    /**
     * 清理特定目录下所有叶子目录中的旧文件
     * 每个目录仅保留最新的 MAX_KEEP_COUNT 个可写入的文件
     * @param path 目标目录路径
     */

    private fun clearDirectory(path: String?) {
        // A null path returns silently, while a missing or non-directory path is logged first.
        if (path == null) return
        val rootDir = File(path)
        if (!rootDir.exists() || !rootDir.isDirectory) {
            XLogHelper.instance.e(logTag, "-->> 目标目录不存在或不是目录: $path")
            return
        }
        // 1. 收集所有没有子目录的叶子目录
        val leafDirectories: List<File> = collectLeafDirs(rootDir)
        // 2. 对每个叶子目录进行文件清理
        for (dir in leafDirectories) {
            // processDirectory catches its own exceptions, so a failure in one leaf folder does
            // not stop the remaining folders.
            processDirectory(dir)
        }
    }

    /**
     * 收集所有没有子目录的叶子目录（仅包含融合了目录过滤条件）
     */
    private fun collectLeafDirs(dir: File): List<File> {
        val result = mutableListOf<File>()
        collectLeafDirsInto(dir, result)
        return result
    }

    /**
     * A directory is a leaf when it has no subdirectories, even if it holds files, or when
     * listFiles returns null because it cannot be read. Files in non-leaf directories are never
     * pruned: for root/a/b and root/c, only b and c are processed.
     */
    private fun collectLeafDirsInto(dir: File, result: MutableList<File>) {
        val subDirs = dir.listFiles { file -> isDirectoryFilter(file) }

        if (subDirs.isNullOrEmpty()) {
            result.add(dir)
        } else {
            for (subDir in subDirs) {
                collectLeafDirsInto(subDir, result)
            }
        }
    }

    fun deleteSingleShotFile() {
        if (!isScreenShotCheckExpired()) {
            XLogHelper.instance.e(logTag, "-->> needCheck: deleteSingleShotFile false ")
            return
        }
        // The time is saved before the thread starts, so a cleanup that fails still counts as done
        // until 30 days pass.
        XpConfigureManager.checkScreenShotTime = System.currentTimeMillis()
        val thread = Thread(Runnable {
            deleteScreenShotFiles()
        })
        thread.start()

    }

    fun deleteSavePathFile() {
        if (!canCheckStorage()) {
            return
        }
        XLogHelper.instance.e(logTag, "-->> screenShotSavePath:$screenShotSavePath")
        XLogHelper.instance.e(logTag, "-->> recordingSavePath:$recordingSavePath")
        XLogHelper.instance.e(logTag, "-->> downloadSavePath:$downloadSavePath")
        // 标记
        XpConfigureManager.ignoreBubbleTip = true
        // ignoreBubbleTip is already true here, so while it stays true canCheckStorage turns away
        // every later call.
        val thread = Thread(Runnable {
            deleteAllSavedFiles()
        })
        thread.start()
    }

    /**
     * 目录过滤器，只留下文件夹
     */
    private fun isDirectoryFilter(file: File): Boolean {
        return file.isDirectory
    }

    /**
     * 文件过滤器，只留下可读写可访问的文件
     */
    private fun isWritableFile(file: File): Boolean {
        // Hidden, unreadable or read-only files are left out of both the count and the deletion,
        // so they never take one of the kept slots.
        return file.isFile && !file.isHidden && file.canRead() && file.canWrite()
    }

    /**
     * 核心处理逻辑：处理单个目录下的文件
     */
    private fun processDirectory(dir: File) {
        try {
            // 获取该目录下的所有可写入的文件（融合文件过滤器在此调用）
            val fileList = dir.listFiles { file -> isWritableFile(file) }
            // listFiles returns null when the directory cannot be listed; that case is logged the
            // same way as an empty folder.
            if (fileList.isNullOrEmpty()) {
                XLogHelper.instance.e(logTag, "-->> 目录为空: ${dir.absolutePath}")
                return
            }
            XLogHelper.instance.e(logTag, "-->> 处理目录: ${dir.absolutePath}")
            XLogHelper.instance.e(logTag, "-->> 文件数量: ${fileList.size}")
            // 判断文件总数是否超过阈值
            if (fileList.size > MAX_KEEP_COUNT) {
                // 按修改时间降序排序，取最新的保留
                val sortedFiles = fileList.sortedByDescending { it.lastModified() }
                // 截取要保留的前 MAX_KEEP_COUNT 个文件
                val keepFiles = sortedFiles.take(MAX_KEEP_COUNT)
                // 截取要删除的剩余文件
                val deleteFiles = sortedFiles.drop(MAX_KEEP_COUNT)
                // 执行删除操作
                var deletedCount = 0
                var failedCount = 0
                // Example: with five eligible files, the three with the latest lastModified are
                // kept and the two oldest are deleted. sortedByDescending is stable, so equal
                // times keep listFiles order. A failed delete is counted and logged but not
                // retried.
                deleteFiles.forEach { file ->
                    if (file.delete()) {
                        deletedCount++
                        XLogHelper.instance.e(logTag,"-->> ✓ 已删除: ${file.name}")
                    } else {
                        failedCount++
                        XLogHelper.instance.e(logTag,"-->> ✗ 删除失败: ${file.name}")
                    }
                }
                XLogHelper.instance.e(logTag,"-->> 删除完成: 成功 $deletedCount 个，失败 $failedCount 个")
                XLogHelper.instance.e(logTag,"-->> 保留文件 (按时间倒序): ")
                keepFiles.forEachIndexed { index, file ->
                    val modifyDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(Date(file.lastModified()))
                    XLogHelper.instance.e(logTag,"  ${index + 1}. ${file.name} (修改时间: $modifyDate)")
                }
            } else {
                XLogHelper.instance.e(logTag,"-->> ✓ 文件数量不超过 $MAX_KEEP_COUNT 个，全部保留")
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException from listFiles or delete, ends work on
            // this folder; files already deleted stay deleted.
            e.printStackTrace()
            XLogHelper.instance.c(logTag,"-->> processDirectory error:${e.message}")
        }
    }

    private fun canCheckStorage(): Boolean {
        // Without media permissions the check is refused before the flag is even read.
        if (!PermissionHelper.arePermissionsGranted(PermissionHelper.getMediaPermissions())) {
            return false
        }
        if (!XpConfigureManager.ignoreBubbleTip) {
            return true
        } else {
            XLogHelper.instance.e(logTag,"-->> needCheck: hasDeleteStorageSpace true")
            return false
        }
    }

    // 从未检查过或距上次检查已超过 30 天
    private fun isScreenShotCheckExpired(): Boolean {
        val lastTime = XpConfigureManager.checkScreenShotTime
        // expireMillis is 30 × 86,400,000 = 2,592,000,000 ms, so a check stamped at time t runs
        // again only after t + 2,592,000,000; a stored 0 means never checked.
        return lastTime == 0L || System.currentTimeMillis() - lastTime > expireMillis
    }
}
