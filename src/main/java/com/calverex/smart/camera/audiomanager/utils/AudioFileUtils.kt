/*
 * Gathers audio helpers around the app cache. It builds three folders under the application cache
 * dir (encryption, download, recorder), and each getter creates its folder when it is missing.
 * getCacheDirArray groups the three folders so that they can be sized or cleared together.
 * Separately, it reads a file's duration with MediaMetadataRetriever and finds a MIME type from
 * the file extension.
 */
package com.calverex.smart.camera.audiomanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import com.calverex.smart.android.common.utils.FileUtil
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat

object AudioFileUtils {
    private const val TAG = "AudioFileUtils"
    private const val RECORDER_DIR = "ipcAudio/recorder"
    private const val ENCRYPTION_DIR = "ipcAudio/encryption"
    private const val DOWNLOAD_DIR = "ipcAudio/download"

    /**
     * Holds only the duration in milliseconds; the default 0 is also what a file without duration
     * metadata ends up with.
     */
    data class AudioFileInfoData(var durationMillis: Long = 0)


    /**
     * A missing duration key falls back to "0", so the result carries durationMillis 0 instead of
     * null; the string is turned into a Long only after the retriever has been released.
     */
    @Throws(IOException::class)
    fun getAudioFileInformation(filePath: String?): AudioFileInfoData {
        val mmmr = MediaMetadataRetriever()
        val duration = try {
            mmmr.setDataSource(filePath)
            // 时长（ms）
            mmmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
        } finally {
            /**
             * Release right after reading the duration; this also runs when setDataSource or
             * extraction throws, so the retriever is always released.
             */
            mmmr.release()
        }
        L.i("AudioPlayer", "getAudioFileInformation duration is $duration")
        return AudioFileInfoData(duration.toLong())
    }


    /**
     * Order is encryption, download, recorder. Each getter creates its folder if absent, so
     * building this array recreates any folder that was removed before.
     */
    private fun getCacheDirArray(context: Context): Array<File> {
        return arrayOf(
            // ipcAudio/encryption 文件
            File(getEncryptionCacheDir(context)),
            // ipcAudio/download文件
            File(getDownloadCacheDir(context)),
            // ipcAudio/recorder文件
            File(getRecorderDir(context))
        )
    }

    /**
     * Each of the three folders is passed to FileUtil.delete in turn. Because the array is built
     * through the getters, every folder exists at the moment it is handed over.
     */
    fun clearCache(context: Context) {
        getCacheDirArray(context).forEach {
            FileUtil.delete(it)
        }
    }

    /**
     * Sizes any folder path recursively and formats the total the same way as the overload that
     * sums the cache folders.
     */
    @Throws(Exception::class)
    fun getCacheDirSize(dir: String): String {
        return formatFileSize(getFolderSize(File(dir)))
    }

    @Throws(Exception::class)
    fun getCacheDirSize(context: Context): String {
        // Sums the bytes of all three cache folders as a Long, then formats the total once.
        return formatFileSize(getCacheDirArray(context).sumOf {
            getFolderSize(it)
        })
    }

    /**
     * 格式化单位
     *
     * @param size byte
     */
    private fun formatFileSize(size: Long): String {
        // The pattern ###.## keeps at most two decimals and drops trailing zeros, e.g. 1536 bytes
        // gives 1.5KB.
        val df: NumberFormat = DecimalFormat("###.##")
        // Below 1048576 bytes the size is shown in KB, otherwise in M; e.g. 512 bytes gives 0.5KB
        // and 3145728 bytes gives 3M.
        return if (size.toFloat() / (1024 * 1024).toFloat() < 1) {
            df.format((size.toFloat() / 1024f).toDouble()) + "KB"
        } else {
            df.format((size.toFloat() / (1024 * 1024).toFloat()).toDouble()) + "M"
        }
    }

    /**
     * get folder size
     * @param file 文件夹路径
     */
    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        val fileList: Array<File> = file.listFiles()
        // Recurses into subfolders and adds up file lengths; folder entries add nothing
        // themselves, only their contents.
        for (aFileList in fileList) {
            size += if (aFileList.isDirectory) {
                getFolderSize(aFileList)
            } else {
                aFileList.length()
            }
        }
        return size
    }

    /**
     * 获取编码文件目录
     *
     * @param context 上下文
     * @return 编码文件目录 /rundl/data/com.x.x/cache/ipcAudio/encryption
     */
    fun getEncryptionCacheDir(context: Context): String {
        // The path is resolved through applicationContext, so any Context gives the same folder;
        // mkdirs also creates the parent ipcAudio folder.
        val dirFile = File(context.applicationContext.cacheDir.absolutePath + File.separator + ENCRYPTION_DIR)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

    /**
     * 获取下载文件目录
     *
     * @param context 上下文
     * @return 下载文件目录 /rundl/data/com.x.x/cache/ipcAudio/download
     */
    fun getDownloadCacheDir(context: Context): String {
        val dirFile = File(context.applicationContext.cacheDir.absolutePath + File.separator + DOWNLOAD_DIR)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

    fun getRecorderDir(context: Context): String {
        val dirFile = File(context.applicationContext.cacheDir.absolutePath + File.separator + RECORDER_DIR)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

    /**
     * 获取文件的MIME类型
     *
     * @param file 指定文件
     * @return string
     */
    fun getMimeType(file: File): String {
        // The extension is the text after the last dot of the path, e.g. /x/a.mp3 gives mp3. An
        // extension with no mapping yields an empty string, never null.
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        var mimeType = ""
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
        }
        L.i(TAG, "type:$mimeType")
        return mimeType
    }

}
