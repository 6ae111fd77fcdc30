/*
 * Supplies timeline thumbnails from three levels: an in-memory LRU of bitmaps, a JPEG disk cache
 * keyed by an MD5 of the thumbnail key, and a network download that FileDecryptor turns into an
 * image file. getThumbnail answers synchronously only from memory. Disk reads, downloads,
 * decryption and disk writes run on one fixed pool of six threads, and results reach the caller
 * through ThumbnailLoadCallback. The loadingKeys set, guarded by synchronizing on itself, stops a
 * key from being fetched twice and caps in-flight URL requests at six. Downloads and decrypted
 * output go to prefixed temp files in the external cache directory; they are deleted after use and
 * swept again when the singleton is built.
 */
package com.braderix.xplayer.widget.timelineview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.widget.imageloader.FileDecryptor
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import kotlin.math.roundToInt

/**
 * 稳定性:
 *   1. 线程池限流 - 最大并发下载任务数 6
 *   2. 内存压力检测 - 内存占用超过阈值时跳过加载
 *   3. 临时文件清理 - 启动时清理残留临时文件，加载失败时删除
 */
class YRTimelineThumbnailManager private constructor(context: Context) {

    /**
     * Only the application context is kept, so the singleton does not hold on to whichever
     * Activity first called getInstance.
     */
    private val appContext: Context = context.applicationContext

    /** 内存缓存，按 thumbnailKey 索引 */
    private val decryptedBitmapCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        // The budget and sizeOf both count kilobytes. With a 256 MB max heap the limit is 262144 /
        // 8 = 32768 KB, and a 100x100 ARGB_8888 bitmap (40000 bytes) counts as 39 KB after integer
        // division.
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    private val TAG = YRTimelineThumbnailManager::class.java.simpleName

    /** 正在加载中的 Key，防止重复请求 */
    private val loadingKeys = mutableSetOf<String>()

    /**
     * Sizes both the thread pool and the loadingKeys cap. Disk-only lookups share the same pool,
     * so they queue behind running downloads.
     */
    private val maxConcurrentDownloads = 6 // 最大并发下载任务数
    /**
     * The pool's queue is unbounded, so submitted tasks wait rather than being rejected, until
     * shutdown is called.
     */
    private val downloadExecutor = Executors.newFixedThreadPool(maxConcurrentDownloads) as ThreadPoolExecutor

    /**
     * A fraction of maxMemory; checkMemoryAvailable compares used heap against it.
     */
    private val memoryThreshold = 0.8f // 内存压力阈值

    // 磁盘缓存
    private val diskCacheDir: File by lazy {
        // Resolved on first access, so the subdirectory is created the first time any disk-cache
        // method runs. The mkdirs result is not checked here; saveToDiskCache tries again before
        // writing.
        File(appContext.externalCacheDir, "timeline_thumbnails").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }
    /**
     * Checked after each save; trimming then brings the total down to 80% of this, about 80 MB.
     */
    private val maxDiskCacheSize = 100 * 1024 * 1024L // 100MB

    /**
     * Runs inside the constructor, so the sweep happens once, when getInstance first builds the
     * singleton and before any load can create new temp files.
     */
    init {
        // 启动时清理残留临时文件
        cleanupTempFiles()
    }

    /**
     * 缩略图加载回调
     */
    interface ThumbnailLoadCallback {
        /**
         * May be invoked off the main thread: disk hits call it from a downloadExecutor worker, so
         * implementations that touch views must hand the result back to the main thread
         * themselves.
         */
        fun onThumbnailLoaded(thumbnailKey: String, bitmap: Bitmap)
        /**
         * Only the download path reports failure. A URL-less request whose disk lookup misses, or
         * a request refused by the in-flight cap or the memory check, produces neither callback.
         */
        fun onThumbnailLoadFailed(thumbnailKey: String)
    }

    /**
     * 清空内存缓存和加载中的 Key
     */
    fun clearCache() {
        // Clearing loadingKeys lets keys that are still being fetched be requested again. Running
        // tasks still finish, put their bitmaps into the cache and remove their keys.
        decryptedBitmapCache.evictAll()
        synchronized(loadingKeys) {
            loadingKeys.clear()
        }
    }

    /**
     * 从内存缓存获取缩略图
     * @param thumbnailKey 缓存的Key
     */
    fun getCachedThumbnail(thumbnailKey: String): Bitmap? {
        // Memory-only lookup. It never touches disk or network.
        return decryptedBitmapCache.get(thumbnailKey)
    }

    /**
     * 检查内存是否可用
     */
    private fun checkMemoryAvailable(): Boolean {
        // Used heap is compared to maxMemory, not totalMemory. For example, with a 256 MB max and
        // 210 MB in use the ratio is about 0.82, which is not below 0.8, so loading is skipped.
        return try {
            val runtime = Runtime.getRuntime()
            val usedMemory = runtime.totalMemory() - runtime.freeMemory()
            val totalMemory = runtime.maxMemory()
            (usedMemory.toFloat() / totalMemory.toFloat()) < memoryThreshold
        } catch (e: Exception) {
            // Any failure to measure memory is treated as enough memory.
            true // 出错时默认允许
        }
    }

    /**
     * 获取单例实例
     */
    companion object {
        @Volatile
        private var instance: YRTimelineThumbnailManager? = null

        fun getInstance(context: Context): YRTimelineThumbnailManager {
            return instance ?: synchronized(this) {
                // The context from the first call is the one kept; contexts passed later are
                // ignored.
                instance ?: YRTimelineThumbnailManager(context).also { instance = it }
            }
        }
    }

    // 中心裁剪：等比缩放至覆盖目标，居中裁剪，精确输出 targetW x targetH
    private fun centerCropBitmap(src: Bitmap, targetW: Int, targetH: Int): Bitmap {
        // A non-positive target means no cropping, and the source is returned unchanged.
        if (targetW <= 0 || targetH <= 0) return src
        val w = src.width
        val h = src.height
        if (w == 0 || h == 0) return src
        // The larger factor makes the image cover both target dimensions. Example: a 200x100
        // source with a 100x100 target gives max(0.5, 1.0) = 1.0, so there is no rescale; then x =
        // 50 and y = 0, and the middle 100x100 region is copied.
        val scale = maxOf(targetW.toFloat() / w, targetH.toFloat() / h)
        val sw = (w * scale).roundToInt().coerceAtLeast(1)
        val sh = (h * scale).roundToInt().coerceAtLeast(1)
        val scaled = if (sw != w || sh != h) Bitmap.createScaledBitmap(src, sw, sh, true) else src
        val x = ((sw - targetW) / 2.0f).roundToInt().coerceAtLeast(0)
        val y = ((sh - targetH) / 2.0f).roundToInt().coerceAtLeast(0)
        // minOf keeps the crop rectangle inside the scaled bitmap even when rounding leaves it a
        // pixel smaller than the target.
        val cw = minOf(targetW, sw - x).coerceAtLeast(1)
        val ch = minOf(targetH, sh - y).coerceAtLeast(1)
        // When no crop is needed, the result can be src itself. getThumbnail uses an identity
        // check on the result to decide whether to recycle the original.
        return if (x == 0 && y == 0 && cw == sw && ch == sh) scaled else Bitmap.createBitmap(scaled, x, y, cw, ch)
    }

    /**
     * 检查磁盘缓存大小，超过限制时清理最旧文件
     */
    private fun checkAndCleanDiskCache() {
        try {
            // listFiles returns null if the directory is missing or unreadable; in that case
            // nothing is trimmed.
            val files = diskCacheDir.listFiles() ?: return
            var totalSize = 0L
            files.forEach { totalSize += it.length() }

            if (totalSize > maxDiskCacheSize) {
                // 按修改时间排序，删除最旧文件，直到低于 80%
                val sortedFiles = files.sortedWith(Comparator { f1, f2 -> f1.lastModified().compareTo(f2.lastModified()) })
                var freedCount = 0

                for (file in sortedFiles) {
                    if (totalSize <= maxDiskCacheSize * 0.8) {
                        break
                    }
                    totalSize -= file.length()
                    file.delete()
                    freedCount++
                }

                XLogHelper.e(TAG, "[THUMB_CACHE] Cleaned $freedCount files, ${totalSize / 1024}KB remaining")
            }
        } catch (e: Exception) {
            XLogHelper.error(TAG, "[THUMB_CACHE] Cleanup error: $e")
        }
    }

    /**
     * 清理临时文件
     */
    private fun cleanupTempFiles() {
        try {
            // Scans only the top level of externalCacheDir for the two prefixes used by
            // downloadFile and getThumbnail, so the timeline_thumbnails subdirectory is left
            // alone. The count includes only files whose delete returned true.
            val cleaned = appContext.externalCacheDir?.listFiles()?.count { file ->
                val shouldDelete = file.name.startsWith("timeline_thumb_") || 
                                  file.name.startsWith("timeline_enc_")
                if (shouldDelete) {
                    file.delete()
                } else false
            } ?: 0

            if (cleaned > 0) {
                XLogHelper.e(TAG, "[THUMB_CACHE] Cleaned $cleaned temp files")
            }
        } catch (e: Exception) {
            XLogHelper.error(TAG, "[THUMB_CACHE] Cleanup error: $e")
        }
    }

    /**
     * 下载文件到本地临时文件
     * @param url 下载URL
     * @return 临时文件，失败返回 null
     */
    private fun downloadFile(url: String?): File? {
        return try {
            // A null or malformed URL throws here, and the outer catch turns that into a null
            // result.
            val connection = URL(url).openConnection() as HttpURLConnection
            // Ten-second limits apply to connecting and to each read.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.connect()

            val responseCode = connection.responseCode
            // Any status outside 200..299 yields null, and no file is created.
            if (responseCode !in 200..299) {
                connection.disconnect()
                return null
            }

            // cleanupTempFiles matches the timeline_enc_ prefix, so a file stranded by a crash is
            // removed on the next start.
            val tempFile = File.createTempFile(
                "timeline_enc_",
                ".tmp",
                appContext.externalCacheDir
            )

            try {
                connection.inputStream.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                // The partial file is deleted before rethrowing, so the outer catch logs the error
                // and returns null without leaving a half-written download.
                tempFile.delete()
                throw e
            }
            tempFile
        } catch (e: Exception) {
            XLogHelper.error(TAG, "[THUMB_CACHE] Download error: $e")
            null
        }
    }

    /**
     * 生成磁盘缓存文件名
     * 使用 MD5 避免特殊字符
     */
    private fun getDiskCacheFileName(thumbnailKey: String): String {
        // The key becomes a 16-byte digest, written as 32 lowercase hex characters plus ".jpg".
        // This gives a fixed-length name without path separators, whatever the key contains.
        val digest = MessageDigest.getInstance("MD5")
        val hash = digest.digest(thumbnailKey.toByteArray())
        return hash.joinToString("") { "%02x".format(it) } + ".jpg"
    }

    /**
     * 从磁盘缓存加载缩略图
     */
    private fun loadFromDiskCache(thumbnailKey: String): Bitmap? {
        return try {
            val fileName = getDiskCacheFileName(thumbnailKey)
            val file = File(diskCacheDir, fileName)
            // A zero-length file counts as a miss. If decodeFile returns null for unreadable data,
            // callers also treat that as a miss.
            if (file.exists() && file.length() > 0) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap != null) {
                    XLogHelper.e(TAG, "[DISK_CACHE] Hit: $thumbnailKey")
                }
                bitmap
            } else {
                null
            }
        } catch (e: Exception) {
            XLogHelper.error(TAG, "[DISK_CACHE] Load error: $e")
            null
        }
    }

    /**
     * 异步从磁盘缓存加载缩略图（避免主线程 I/O）
     */
    private fun loadFromDiskCacheAsync(thumbnailKey: String, callback: (Bitmap?) -> Unit) {
        // Runs on the shared download pool, so the lookup can wait behind queued downloads. The
        // callback receives null on a miss.
        downloadExecutor.execute {
            callback(loadFromDiskCache(thumbnailKey))
        }
    }

    /**
     * 保存缩略图到磁盘缓存
     */
    private fun saveToDiskCache(thumbnailKey: String, bitmap: Bitmap) {
        try {
            val fileName = getDiskCacheFileName(thumbnailKey)
            val file = File(diskCacheDir, fileName)
            // 保存前确保磁盘缓存目录存在
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs()
            }
            // Encodes as JPEG at quality 90, overwriting any file with the same hashed name.
            file.outputStream().use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
            }

            XLogHelper.e(TAG, "[DISK_CACHE] Saved: $thumbnailKey, size=${file.length() / 1024}KB")
            
            // 检查清理
            checkAndCleanDiskCache()
        } catch (e: Exception) {
            XLogHelper.error(TAG, "[DISK_CACHE] Save error: $e")
        }
    }

    /**
     * 异步保存缩略图到磁盘缓存（避免主线程 I/O）
     */
    private fun saveToDiskCacheAsync(thumbnailKey: String, bitmap: Bitmap) {
        // Runs later on the pool, so the bitmap must not be recycled by callbacks before this task
        // compresses it.
        downloadExecutor.execute {
            saveToDiskCache(thumbnailKey, bitmap)
        }
    }

    /**
     * 清空内存 + 磁盘缓存
     */
    fun clearAllCache() {
        // The memory cache is cleared at once, but disk clearing is only queued, so it runs after
        // tasks already waiting in the pool.
        clearCache()
        clearDiskCache()
    }

    /**
     * 清理磁盘缓存
     */
    fun clearDiskCache() {
        // Deletes every entry in the directory on a worker thread, without checking the delete
        // results.
        downloadExecutor.execute {
            try {
                diskCacheDir.listFiles()?.forEach { file ->
                    file.delete()
                }
            } catch (e: Exception) {
                XLogHelper.error(TAG, "[THUMB_CACHE] Clear disk error: $e")
            }
        }
    }

    /**
     * 获取磁盘缓存信息
     */
    fun getDiskCacheInfo(): String {
        // Lists the directory and reads file lengths on the calling thread. On failure it returns
        // the error text instead of throwing.
        return try {
            val files = diskCacheDir.listFiles() ?: emptyArray()
            var totalSize = 0L
            files.forEach { totalSize += it.length() }
            "Disk cache: ${files.size} files, ${totalSize / 1024} KB, path=${diskCacheDir.absolutePath}"
        } catch (e: Exception) {
            "Error getting disk cache info: $e"
        }
    }

    /**
     * 获取缓存的缩略图（同步，仅返回内存缓存中的结果）
     * @return 命中内存返回 Bitmap；未命中则异步检查磁盘缓存或下载，成功后通过 callback 通知
     *         （不在主线程做磁盘 I/O）
     */
    fun getThumbnail(
        thumbnailKey: String,
        thumbnailUrl: String?,
        targetWidth: Int,
        targetHeight: Int,
        callback: ThumbnailLoadCallback?
    ): Bitmap? {
        // 1. 检查内存缓存
        val cached = decryptedBitmapCache[thumbnailKey]
        // A memory hit returns at once, and no callback is made.
        if (cached != null) {
            return cached
        }

        // 2. 内存未命中：如果没有网络 URL，只能尝试异步磁盘缓存
        if (thumbnailUrl.isNullOrBlank()) {
            // With no URL, only disk is tried and loadingKeys is not used. Repeated calls for the
            // same key therefore each queue their own disk read.
            loadFromDiskCacheAsync(thumbnailKey) { diskCached ->
                if (diskCached != null) {
                    decryptedBitmapCache.put(thumbnailKey, diskCached)
                    callback?.onThumbnailLoaded(thumbnailKey, diskCached)
                }
            }
            return null
        }

        // 有 URL 要下载 (I/O 在后台线程异步执行，避免阻塞主线程)
        synchronized(loadingKeys) {
            // Counts every in-flight URL request, including those still only reading disk. While
            // six are pending, any other key gets null with no callback and must be requested
            // again later.
            if (loadingKeys.size >= maxConcurrentDownloads) {
                return null
            }
            // A key already in flight is not fetched twice. The later caller's callback is
            // dropped, so only the first caller is notified.
            if (loadingKeys.contains(thumbnailKey)) {
                return null
            }
            loadingKeys.add(thumbnailKey)
        }

        // The key is reserved before the memory check, and the reservation is released if memory
        // is low.
        if (!checkMemoryAvailable()) {
            synchronized(loadingKeys) {
                loadingKeys.remove(thumbnailKey)
            }
            return null
        }

        downloadExecutor.execute {
            // Disk is checked first on the worker, so a saved file avoids a download. A disk hit
            // comes back as saved, already cropped to whatever target size the storing request
            // used.
            val diskCached = loadFromDiskCache(thumbnailKey)
            if (diskCached != null) {
                decryptedBitmapCache.put(thumbnailKey, diskCached)
                synchronized(loadingKeys) {
                    loadingKeys.remove(thumbnailKey)
                }
                callback?.onThumbnailLoaded(thumbnailKey, diskCached)
                return@execute
            }

            var downloadedFile: File? = null
            var decryptedFile: File? = null
            try {
                downloadedFile = downloadFile(thumbnailUrl)
                if (downloadedFile == null || !downloadedFile.exists()) {
                    synchronized(loadingKeys) {
                        loadingKeys.remove(thumbnailKey)
                    }
                    callback?.onThumbnailLoadFailed(thumbnailKey)
                    return@execute
                }

                // Decrypted output goes to a timeline_thumb_ temp file, which the startup sweep
                // also matches.
                decryptedFile = File.createTempFile(
                    "timeline_thumb_",
                    ".jpg",
                    appContext.externalCacheDir
                )

                // Both FileDecryptor callbacks delete both temp files and release the key. The
                // outer catch covers exceptions thrown before or by decryptFile itself.
                FileDecryptor.decryptFile(
                    downloadedFile.absolutePath,
                    decryptedFile.absolutePath,
                    object : FileDecryptor.DecryptFileCallback {
                        override fun onSuccess(outputPath: String?) {
                            try {
                                // Decodes decryptedFile directly; the outputPath argument is not
                                // used.
                                val bitmap = BitmapFactory.decodeFile(decryptedFile?.absolutePath)
                                if (bitmap == null) {
                                    synchronized(loadingKeys) { loadingKeys.remove(thumbnailKey) }
                                    callback?.onThumbnailLoadFailed(thumbnailKey)
                                } else {
                                    // 1. 中心裁剪
                                    val finalBitmap = centerCropBitmap(
                                        bitmap,
                                        targetWidth,
                                        targetHeight
                                    )
                                    // The uncropped original is recycled only when cropping
                                    // produced a new object, because centerCropBitmap can return
                                    // the same bitmap.
                                    if (finalBitmap !== bitmap) {
                                        bitmap.recycle()
                                    }

                                    // 2. 写入内存缓存
                                    decryptedBitmapCache.put(thumbnailKey, finalBitmap)
                                    // 3. 异步写入磁盘缓存，避免主线程 I/O
                                    saveToDiskCacheAsync(thumbnailKey, finalBitmap)

                                    // 4. 通知加载完成
                                    synchronized(loadingKeys) { loadingKeys.remove(thumbnailKey) }
                                    // The same bitmap object is also in the memory cache and
                                    // queued for the disk save, so receivers must not recycle it.
                                    callback?.onThumbnailLoaded(thumbnailKey, finalBitmap)
                                }
                            } catch (e: Exception) {
                                synchronized(loadingKeys) { loadingKeys.remove(thumbnailKey) }
                                callback?.onThumbnailLoadFailed(thumbnailKey)
                            } finally {
                                // 清理临时文件
                                downloadedFile?.delete()
                                // Both temp files are deleted whether decoding succeeded, returned
                                // null or threw.
                                decryptedFile?.delete()
                            }
                        }

                        // errorCode and errorMsg are neither logged nor passed on; the caller only
                        // learns that the key failed.
                        override fun onError(errorCode: String?, errorMsg: String?) {
                            downloadedFile?.delete()
                            decryptedFile?.delete()
                            synchronized(loadingKeys) { loadingKeys.remove(thumbnailKey) }
                            callback?.onThumbnailLoadFailed(thumbnailKey)
                        }
                    }
                )
            } catch (e: Exception) {
                // Reached when the download or temp-file creation throws. Cleanup mirrors the
                // callbacks so the key is never left reserved.
                XLogHelper.error(TAG, "[THUMB_CACHE] Load error: $e")
                try {
                    downloadedFile?.delete()
                    decryptedFile?.delete()
                } catch (deleteError: Exception) {
                    // 忽略删除失败
                }
                synchronized(loadingKeys) { loadingKeys.remove(thumbnailKey) }
                callback?.onThumbnailLoadFailed(thumbnailKey)
            }
        }
        // The URL path always returns null; the bitmap arrives only through the callback.
        return null
    }

    /**
     * 关闭下载线程池
     */
    fun shutdown() {
        try {
            // Queued tasks still run, but the same singleton and pool are kept. Any later call
            // that submits to the pool then throws RejectedExecutionException.
            downloadExecutor.shutdown()
        } catch (e: Exception) {
            XLogHelper.error(TAG, "[THUMB_CACHE] Shutdown error: $e")
        }
    }

}
