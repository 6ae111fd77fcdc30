/*
 * Builds the storage paths for screenshots, recordings and downloads, checks whether media files
 * can be decoded, decrypts P2P video files and asks the media scanner to index files. Path
 * building runs in a fixed chain: the per-type folder getters call getFolderPath, which calls
 * getRootFolderPath, which calls getBaseStoragePath, which picks either the public storage root or
 * the app's private external files directory. The object keeps no mutable state, so its methods
 * can be called in any order. Most failures are caught and turned into null, false or a failure
 * callback rather than thrown.
 */
package com.braderix.xplayer.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dorbevo.sdk.listener.OnAction1Listener
import com.dorbevo.sdk.security.DorbevoSecurityCreator
import com.dorbevo.sdk.security.SecurityType
import java.io.File

object PlayerFileUtil {

    const val RECORDING_FOLDER_NAME = "recording"
    const val DOWNLOAD_FOLDER_NAME = "download"
    const val SCREENSHOT_FOLDER_NAME = "screenshot"

    /**
     * 判断图片/视频是否有效（能生成缩略图即为有效）。
     *
     * @param path 文件路径
     * @param isVideo 是否为视频
     * @return 是否有效
     */
    fun isMediaValid(path: String, isVideo: Boolean): Boolean {
        // A missing or undecodable file yields no bitmap and counts as invalid; a decoded bitmap
        // is only proof of validity, so it is recycled at once to free its pixel memory.
        val bitmap = createThumbnailBitmap(path, isVideo) ?: return false
        try {
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.w(TAG, "-->> checkImageOrVideoValid path:$path error:${e.message}")
        }
        return true
    }

    /**
     * 创建缩略图（原生侧兼容逻辑）：
     * - 图片：直接 decode
     * - 视频：优先抽取第一帧（无法确定格/失败时兜底）
     */
    fun createThumbnailBitmap(path: String, isVideo: Boolean): Bitmap? {
        try {
            // An empty path or a file that does not exist returns null before any decoder is
            // created.
            if (path.isEmpty() || !File(path).exists()) return null
            // Images are decoded at full size; BitmapFactory returns null for data it cannot
            // decode, which callers treat as invalid.
            if (!isVideo) return android.graphics.BitmapFactory.decodeFile(path)

            var bmp: Bitmap? = null
            val metadataRetriever = MediaMetadataRetriever()
            try {
                metadataRetriever.setDataSource(path)
                // A negative time asks the retriever for a representative frame; the calls below
                // then try 1 s, 2 s and 3 s (values in microseconds), then the no-argument call,
                // stopping at the first non-null frame.
                val timeUs = -1L
                bmp = metadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
                if (bmp == null) {
                    YRLog.d(TAG, "-->> createBitmap 1_000_000L")
                    bmp = metadataRetriever.getFrameAtTime(1_000_000L, MediaMetadataRetriever.OPTION_CLOSEST)
                }
                if (bmp == null) {
                    YRLog.d(TAG, "-->> createBitmap 2_000_000L")
                    bmp = metadataRetriever.getFrameAtTime(2_000_000L, MediaMetadataRetriever.OPTION_CLOSEST)
                }
                if (bmp == null) {
                    YRLog.d(TAG, "-->> createBitmap 3_000_000L")
                    bmp = metadataRetriever.getFrameAtTime(3_000_000L, MediaMetadataRetriever.OPTION_CLOSEST)
                }
                if (bmp == null){
                    YRLog.d(TAG, "-->> createBitmap frameAtTime")
                    bmp = metadataRetriever.getFrameAtTime()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                YRLog.w(TAG, "-->> createBitmap error:${e.message} ")
            }finally {
                // Releasing in finally frees the retriever's native resources on both the success
                // and the error path.
                metadataRetriever.release()
            }

            return bmp
        } catch (e: RuntimeException) {
            e.printStackTrace()
            YRLog.w(TAG, "-->> createBitmap error:${e.message} ")
            return null
        }
    }
    /**
     * Build a UTC timestamp filename: yyyyMMdd_HHmmss + extension.
     */
    fun buildUtcTimestampFileName(timeMs: Long, extension: String): String {
        // With extension "mp4" the result is the UTC timestamp followed by ".mp4"; with an empty
        // extension no dot is added.
        return if (extension.isNotEmpty()) {
            DateTimeUtil.getUtcTimeString(timeMs, "yyyyMMdd_HHmmss") + "." + extension
        } else {
            DateTimeUtil.getUtcTimeString(timeMs, "yyyyMMdd_HHmmss").toString()
        }
    }

    fun buildTimestampFileName(extension: String): String {
        // Unlike the UTC variant, this one uses the device's local time zone and always appends a
        // dot, so an empty extension leaves a trailing dot.
        return DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + "." + extension
    }

    /**
     * 获取本地文件根目录
     */
    fun getAppFolderName(context: Context): String {
        // The name is fixed and does not depend on the context, so the empty-name branches in the
        // callers currently never return null.
        return "Lumora"
    }

    /**
     * 获取截图文件夹路径
     *
     * @param deviceId 设备唯一标识符
     * @param isPrivateForce 是否强制使用私有存储路径
     */
    fun getScreenshotFolder(
        context: Context,
        deviceId: String = "",
        isPrivateForce: Boolean = false
    ): String? {
        return getFolderPath(context, SCREENSHOT_FOLDER_NAME, deviceId, isPrivateForce)
    }

    /**
     * 获取截图文件夹相对路径（应用根目录名/截图/设备）
     *
     * @param deviceId 设备唯一标识符
     */
    fun getScreenshotRelativeFolder(context: Context, deviceId: String): String? {
        val appFolderName = getAppFolderName(context)
        return if (appFolderName.isEmpty()) {
            null
        } else {
            // The relative path has no storage prefix; for deviceId "cam1" it is
            // "Lumora/screenshot/cam1", and an empty deviceId leaves a trailing separator.
            appFolderName + File.separator + SCREENSHOT_FOLDER_NAME + File.separator + deviceId
        }
    }

    /**
     * 获取设备私有截图目录中最新的 jpg 文件路径
     *
     * @param deviceId 设备唯一标识符
     */
    fun getLatestScreenshotPath(context: Context, deviceId: String): String? {
        try {
            // Private storage is forced here, so the search always runs in the app-specific
            // directory; a null root path returns null.
            val folder = File(getScreenshotFolder(context, deviceId, true) ?: return null)
            if (folder.exists() && folder.isDirectory) {
                // When the folder exists but holds no jpg files, an empty string is returned
                // rather than null.
                var latestPath = ""
                folder.listFiles()?.let { files ->
                    val jpgFiles = files.filter { it.exists() && it.isFile && it.name.endsWith(".jpg") }
                    // Starting from 0 skips files whose lastModified is 0, and the strict
                    // greater-than keeps the first file listed when times are equal.
                    var latestTime = 0L
                    jpgFiles.forEach {
                        if (it.lastModified() > latestTime) {
                            latestTime = it.lastModified()
                            latestPath = it.absolutePath
                        }
                    }
                }
                return latestPath
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 获取录像文件夹路径
     *
     * @param deviceId 设备唯一标识符
     * @param isPrivateForce 是否强制使用私有存储路径
     */
    fun getRecordingFolder(
        context: Context,
        deviceId: String = "",
        isPrivateForce: Boolean = false
    ): String? {
        return getFolderPath(context, RECORDING_FOLDER_NAME, deviceId, isPrivateForce)
    }

    /**
     * 获取录像文件夹相对路径（应用根目录名/录像/设备）
     *
     * @param deviceId 设备唯一标识符
     */
    fun getRecordingRelativeFolder(context: Context, deviceId: String): String? {
        val appFolderName = getAppFolderName(context)
        return if (appFolderName.isEmpty()) {
            null
        } else {
            appFolderName + File.separator + RECORDING_FOLDER_NAME + File.separator + deviceId
        }
    }

    /**
     * 获取下载文件夹路径
     *
     * @param deviceId 设备唯一标识符
     * @param isPrivateForce 是否强制使用私有存储路径
     */
    fun getDownloadFolder(
        context: Context,
        deviceId: String = "",
        isPrivateForce: Boolean = false
    ): String? {
        return getFolderPath(context, DOWNLOAD_FOLDER_NAME, deviceId, isPrivateForce)
    }

    /**
     * 获取下载文件夹相对路径（应用根目录名/下载/设备）
     *
     * @param deviceId 设备唯一标识符
     */
    fun getDownloadRelativeFolder(context: Context, deviceId: String): String? {
        val appFolderName = getAppFolderName(context)
        return if (appFolderName.isEmpty()) {
            null
        } else {
            appFolderName + File.separator + DOWNLOAD_FOLDER_NAME + File.separator + deviceId
        }
    }

    /**
     * 获取根文件夹路径
     *
     * @param isPrivateForce 是否强制使用私有存储路径
     */
    fun getRootFolderPath(context: Context, isPrivateForce: Boolean): String? {
        val basePath = getBaseStoragePath(context, isPrivateForce)
        val appFolderName = getAppFolderName(context)
        // A null base path makes the whole chain of folder getters return null.
        return if (basePath.isNullOrEmpty() || appFolderName.isEmpty()) {
            null
        } else {
            basePath + File.separator + appFolderName
        }
    }

    /**
     * 获取基础存储路径
     *
     * @param isPrivateForce 是否强制使用私有存储路径
     */
    fun getBaseStoragePath(context: Context, isPrivateForce: Boolean): String? {
        // From Android 11 on (SDK above 29), or when private storage is forced, the public root is
        // skipped; the empty string then triggers the private-directory fallback below.
        var externalPath =
            if (isPrivateForce || PermissionHelper.isAndroid11OrLater()) {
                ""
            } else {
                getExternalStoragePath()
            }
        if (externalPath.isNullOrEmpty()) {
            // 私有区存储路径
            try {
                // getExternalFilesDir can return null when shared storage is unavailable, and that
                // null is passed back to the callers.
                externalPath = context.getExternalFilesDir(null)?.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                externalPath = null
            }
        }
        return externalPath
    }

    /**
     * 获取外部存储路径
     */
    fun getExternalStoragePath(): String?{
        // 公有区存储路径
        var externalPath: String? = null
        try {
            // A failure leaves the value null, which getBaseStoragePath handles the same way as an
            // empty path.
            externalPath = Environment.getExternalStorageDirectory().absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return externalPath
    }

    /**
     * 获取文件夹路径
     *
     * @param folderName 文件夹名称
     * @param deviceId 设备唯一标识符
     * @param isPrivateForce 是否强制使用私有存储路径
     */
    fun getFolderPath(
        context: Context,
        folderName: String,
        deviceId: String,
        isPrivateForce: Boolean
    ): String? {
        val basePath = getRootFolderPath(context, isPrivateForce)
        if (basePath.isNullOrEmpty() || folderName.isEmpty()) {
            return null
        }
        // For a root of "/storage/emulated/0/Lumora", folder "recording" and deviceId "cam1", the
        // result is "/storage/emulated/0/Lumora/recording/cam1"; an empty deviceId stops at
        // ".../recording".
        val folderPath = basePath + File.separator + folderName
        return if (deviceId.isNotEmpty()) {
            folderPath + File.separator + deviceId
        } else {
            folderPath
        }
    }

    /**
     * 解密P2P视频文件
     *
     * @param srcPath 源视频文件路径
     * @param inputListener 解密结果回调监听器
     *                      - 解密成功时返回解密后的文件路径
     *                      - 解密失败时返回源文件路径
     */
    fun decryptP2PVideoFile(
        srcPath: String,
        inputListener: ((success: Boolean, finalPath: String) -> Unit)?
    ){
        // Without a source path or an application instance, failure is reported at once with the
        // unchanged source path.
        if(srcPath.isEmpty()|| YRActivityManager.application == null){
            inputListener?.invoke(false, srcPath)
        }else{
            try {
                // A missing source file reports failure without starting decryption.
                if (!File(srcPath).exists()) {
                    inputListener?.invoke(false, srcPath)
                    return
                }
                YRActivityManager.application?.let { app ->
                    DorbevoSecurityCreator(app, SecurityType.SECURITY_TYPE_TWOFISH, null)
                        .decryptCloudMovieFile(
                            srcPath,
                            object : OnAction1Listener {
                                // finalPath is whatever the decryptor reports, so on a non-zero
                                // code it may differ from the source path.
                                override fun onResult(i: Int, finalPath: String) {
                                    // 0 means the decryption succeeded
                                    inputListener?.invoke(i == 0, finalPath)
                                }
                            })
                }
            } catch (e: Exception) {
                // Exceptions thrown while setting up decryption report failure with the original
                // source path.
                e.printStackTrace()
                inputListener?.invoke(false, srcPath)
            }
        }
    }

    /**
     * 扫描媒体文件，使其在媒体库中可见
     *
     * @param path 文件路径
     */
    fun scanMediaFile(context: Context, path: String) {
        try {
            // An empty path gives a null file, so the method returns quietly, just as it does for
            // a file that does not exist.
            val file = path.takeIf { it.isNotEmpty() }?.let { File(it) }
            if (file == null || !file.exists()) return
            val uri = Uri.fromFile(file)
            context.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            )
        } catch (e: Exception) {
            // A failed broadcast is only printed and never reaches the caller.
            e.printStackTrace()
        }
    }
    
}
