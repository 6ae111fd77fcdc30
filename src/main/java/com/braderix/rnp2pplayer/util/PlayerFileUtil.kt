/*
 * Builds file names and directory paths for screenshots and recordings, and asks the media scanner
 * to index a saved file. getAppRootPath joins getBaseDirectory with the app label. getFolderPath
 * adds a folder and an optional device id to that, giving absolute paths. getRecordingPath and
 * getScreenshotDevicePath build relative paths starting from the app label alone. A step that
 * cannot produce a value returns null instead of throwing.
 */
package com.braderix.rnp2pplayer.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.mivizo.base.utils.DateTimeUtil
import java.io.File

object PlayerFileUtil {

    /**
     * For suffix "jpg" this gives a name of the form yyyyMMdd_HHmmss.jpg. Two calls within the
     * same second produce the same name.
     */
    fun buildTimestampFileName(suffix: String): String {
        return DateTimeUtil.getTimeString(
            System.currentTimeMillis(),
            "yyyyMMdd_HHmmss"
        ) + "." + suffix
    }

    fun getAppName(context: Context): String? {
        var apiName: String? = null
        try {
            // Uses the application label from the manifest. Any exception leaves the result null.
            apiName = context.applicationInfo.loadLabel(context.packageManager)
                .toString()
        } catch (ex: Exception) {
            // ignore
        }
        return apiName
    }

    fun getBaseDirectory(context: Context, isPrivateForce: Boolean): String? {
        var baseDirectory: String? = null

        // 根据条件决定使用哪个存储路径获取方式
        if (isPrivateForce || PermissionHelper.isAndroidPOrAbove()) {
            // 使用应用专属文件目录
            baseDirectory = ""
        } else {
            // 获取外部存储路径
            baseDirectory = getExternalStoragePath()
        }

        // 如果路径获取失败，尝试使用备选方案
        if (baseDirectory.isNullOrEmpty()) {
            try {
                // 尝试获取应用外部私有文件目录作为备选
                val externalFilesDir = context.getExternalFilesDir(null)
                // getExternalFilesDir can return null, for example when storage is unavailable,
                // and the method then returns null.
                baseDirectory = externalFilesDir?.absolutePath
            } catch (e: Exception) {
                // 返回null
                baseDirectory = null
            }
        }

        return baseDirectory
    }

    /**
     * 获取外部存储目录路径
     */
    fun getExternalStoragePath(): String? {
        return try {
            Environment.getExternalStorageDirectory().absolutePath
        } catch (e: Exception) {
            // 记录错误日志
            e.printStackTrace()
            null
        }
    }

    fun getFolderPath(
        context: Context,
        folderName: String,
        deviceId: String,
        isPrivateForce: Boolean
    ): String? {
        val baseDirectory = getAppRootPath(context, isPrivateForce)

        val appName = folderName
        // 校验必要参数
        if (baseDirectory.isNullOrEmpty() || appName.isEmpty()) {
            return null
        }

        // 构建路径的各个部分
        val pathBuilder = StringBuilder()
        pathBuilder.append(baseDirectory)
            .append(File.separator)
            .append(appName)

        // 根据deviceId是否有效来构建完整路径
        if (deviceId.isNotEmpty() && deviceId.length > 0) {
            pathBuilder.append(File.separator)
                .append(deviceId)
        }

        return pathBuilder.toString()
    }

    fun getRecordingPath(context: Context, deviceId: String): String? {
        val appName = getAppName(context)

        // 校验必要参数
        if (appName.isNullOrEmpty()) {
            return null
        }

        // 构建路径的各个部分
        val pathBuilder = StringBuilder()
        // Relative path with no base directory, e.g. "App/recording/d1". deviceId is appended even
        // when empty, which leaves a trailing separator.
        pathBuilder.append(appName)
            .append(File.separator)
            .append("recording")
            .append(File.separator)
            .append(deviceId)

        return pathBuilder.toString()
    }

    fun getAppRootPath(context: Context, isPrivateForce: Boolean): String? {
        // 获取基础目录和应用名称
        val baseDirectory = getBaseDirectory(context, isPrivateForce)
        val appName = getAppName(context)

        // 校验必要参数
        if (baseDirectory.isNullOrEmpty() || appName.isNullOrEmpty()) {
            return null
        }

        // 构建并返回完整的应用根目录路径
        return baseDirectory + File.separator + appName
    }

    fun getScreenshotPath(context: Context, deviceId: String, isPrivateForce: Boolean): String? {
        return getFolderPath(context, "screenshot", deviceId, isPrivateForce)
    }

    fun getScreenshotDevicePath(context: Context, deviceId: String): String? {
        val appName = getAppName(context)

        // 校验必要参数
        if (appName.isNullOrEmpty()) {
            return null
        }
        val pathBuilder = StringBuilder()
        // Same relative shape as getRecordingPath, with "screenshot" in place of "recording".
        pathBuilder.append(appName).append(File.separator).append("screenshot")
            .append(File.separator).append(deviceId)
        return pathBuilder.toString()
    }

    fun scanMediaFile(context: Context, path: String) {
        var file: File? = null
        try {
            // An empty path or a missing file sends no broadcast. Exceptions are printed, not
            // thrown.
            if (path.length == 0) {
                return
            }
            file = File(path)
            if (file == null || !file.exists()) {
                return
            }

            val uri = Uri.fromFile(file)
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
