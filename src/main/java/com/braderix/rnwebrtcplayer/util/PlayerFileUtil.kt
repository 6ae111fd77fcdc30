/*
 * Builds storage paths for screenshots and recordings, and asks the media scanner to index saved
 * files. getBaseDir chooses the base directory, getAppRootDir appends the app label, and
 * getDeviceDir appends a folder name and optional device id. getScreenshotPath and
 * getRecordingPath return the same tail without any base directory. Path helpers return null
 * instead of throwing when any piece cannot be resolved.
 */
package com.braderix.rnwebrtcplayer.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import java.io.File

object PlayerFileUtil {


    /**
     * Reads the app's label through PackageManager; any exception yields null, which in turn makes
     * every path helper that uses it return null.
     */
    fun getAppName(context: Context): String? {
        return try {
            val packageInfo = context.applicationInfo
            val packageManager = context.getPackageManager()
            packageInfo.loadLabel(packageManager).toString()
        } catch (e: Exception) {
            null
        }
    }

    /**

     * 根据 Android 版本返回对应的基础存储路径
     * Android 10+ 使用 context.getExternalFilesDir(null)
     * Android 9 及以下使用 Environment.getExternalStorageDirectory()
     */
    fun getBaseDir(context: Context, isPrivateForce: Boolean): String? {
        // When forced private, or on API 29 and later, the app-specific external files directory
        // is used. getExternalFilesDir(null) may return null when storage is unavailable.
        if (isPrivateForce||PermissionHelper.isAndroid10OrLater()) {
            return try {
                val internalDir = context.getExternalFilesDir(null)
                if (internalDir != null) internalDir.absolutePath else null
            } catch (e: Exception) {
                null
            }
        } else {
            val s = getExternalStorageRoot()
            if (!s.isNullOrEmpty()) {
                return s
            } else {
                try {
                    val internalDir = context.getExternalFilesDir(null)
                    return if (internalDir != null) internalDir.absolutePath else null
                } catch (e: Exception) {
                }
                return null
            }
        }
    }

    fun getExternalStorageRoot(): String?{
        return try {
            // Any exception is printed and turned into null, which getBaseDir treats like an empty
            // root.
            val externalStorageDirectory = Environment.getExternalStorageDirectory();
            val path = externalStorageDirectory.absolutePath;
            path
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * Example: base "/storage/emulated/0", label "App", folder "recording", deviceId "abc" gives
     * "/storage/emulated/0/App/recording/abc"; an empty deviceId stops at ".../App/recording".
     */
    fun getDeviceDir(context: Context, folderName:String, deviceId: String, isPrivateForce: Boolean): String? {
        val rootDir = getAppRootDir(context, isPrivateForce)
        // A missing root or an empty folderName returns null rather than a partial path.
        if (rootDir.isNullOrEmpty() || folderName.isEmpty()) {
            return null
        }
        var recordingDir = rootDir + File.separator + folderName
        if (deviceId.isNotEmpty() && deviceId.length>0) {
            recordingDir = recordingDir + File.separator + deviceId
        }
        return recordingDir
    }

    fun getRecordingDir(context: Context, deviceId: String, isPrivateForce: Boolean): String? {
        return getDeviceDir(context, "recording", deviceId, isPrivateForce)
    }

    fun getAppRootDir(context: Context, isPrivateForce: Boolean): String? {
        val baseDir = getBaseDir(context, isPrivateForce)
        val appName = getAppName(context)
        if (baseDir.isNullOrEmpty() || appName.isNullOrEmpty()) {
            return null
        }
        return baseDir + File.separator + appName
    }

    fun getScreenshotDir(context: Context, deviceId: String, isPrivateForce: Boolean): String? {
        return getDeviceDir(context, "screenshot", deviceId, isPrivateForce)
    }

    /**
     * Relative path only; deviceId is appended unchecked, so an empty id gives "App/screenshot/"
     * with a trailing separator.
     */
    fun getScreenshotPath(context: Context, deviceId: String): String? {
        val appName = getAppName(context)
        return if (appName.isNullOrEmpty()) {
            null
        } else "$appName${File.separator}screenshot${File.separator}${deviceId}"

    }

    fun getRecordingPath(context: Context, deviceId: String): String? {
        val appName = getAppName(context)
        return if (appName.isNullOrEmpty()) {
            null
        } else "$appName${File.separator}recording${File.separator}${deviceId}"
    }

    /**
     * 发送广播以扫描文件并将其添加到相册中
     */
    fun scanMediaFile(context: Context, path: String) {
        try {
            val file = if (path.isNotEmpty())File(path) else null
            if (file != null && file.exists()) {
                val uri = Uri.fromFile(file)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                context.sendBroadcast(intent)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
