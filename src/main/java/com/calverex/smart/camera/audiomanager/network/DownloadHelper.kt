/*
 * Downloads audio files over OkHttp into a cache directory and reports progress, success and
 * failure on the main thread. Each URL maps to a key, the MD5 hex of the URL without its query
 * string. That key names both the cached .wav file and the entries in four maps, which hold the
 * in-flight call and the caller's callbacks. download answers from a local file or the cache,
 * hands a repeated request's callbacks over to the running call, or starts a new call. The success
 * and fail helpers then deliver the result and drop the call, success and fail entries.
 */
package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8

class DownloadHelper(private val context: Context) {

    /**
     * Keyed by the URL hash, an entry exists only while a request for that key is in flight, and
     * it stops a partly written file from being treated as cached.
     */
    private val mCallMap = LinkedHashMap<String, Call>()
    private val mSuccessMap = LinkedHashMap<String, (String) -> Unit>()
    private val mFailMap = LinkedHashMap<String, (String, Int) -> Unit>()
    private val mProgressMap = LinkedHashMap<String, (Float) -> Unit>()
    private val mMainHandler = Handler(Looper.getMainLooper())

    fun download(
        url: String?,
        progress: (Float) -> Unit,
        success: (String) -> Unit,
        fail: (String, Int) -> Unit
    ) {
        if (url.isNullOrEmpty()) {
            L.i(TAG, "download invoke fail")
            fail("url is null", -1)
            return
        }
        // A url that already names an existing local file is returned unchanged, with no hashing
        // or caching.
        if (File(url).exists()) {
            success(url)
            return
        }

        L.i(TAG, "url:$url")

        val key = key(url)
        val downloadPath = getDownloadPath(key)
        // The file is created as soon as the body starts streaming, so it counts as cached only
        // when no call for the key is still running.
        if (mCallMap[key] == null && hasDownloaded(key)) {
            success(downloadPath)
        } else {
            // No second network call is made, so the running request's eventual result goes to the
            // newest caller.
            if (mCallMap[key] != null) {
                // notify the pending request's fail callback, then take over its success, progress and fail
                mFailMap[key]?.invoke("Download was interrupted by repeated requests", -1)
                mSuccessMap[key] = success
                mProgressMap[key] = progress
                mFailMap[key] = fail
                return
            }
            mSuccessMap[key] = success
            mProgressMap[key] = progress
            mFailMap[key] = fail
            downloadFile(url, downloadPath)
        }
    }

    fun hasCache(url: String?): Boolean {
        if (url == null) return false
        val key = key(url)
        return hasDownloaded(key)
    }

    fun cancelDownload(url: String?) {
        if (url == null) return
        val key = key(url)
        val call = mCallMap[key]
        // Cancelling makes OkHttp fail either the call or the body read, and both paths end in
        // fail, which deletes the partial file.
        call?.cancel()
    }

    fun onDestroy() {
        mCallMap.values.forEach {
            it.cancel()
        }
        mCallMap.clear()
    }

    private fun hasDownloaded(key: String): Boolean {
        val downloadPath = getDownloadPath(key)
        return File(downloadPath).exists()
    }

    private fun getDownloadPath(key: String): String {
        val downloadDir = AudioFileUtils.getDownloadCacheDir(context)
        return "$downloadDir/$key.wav"
    }

    private fun downloadFile(url: String, downloadPath: String) {
        val key = key(url)
        val request: Request = Request.Builder().url(url)
            .addHeader("Connection", "close")
            .build()
        val okHttpClient = ThingSmartNetWork.getOkHttpClient()
        val call = okHttpClient.newCall(request)
        mCallMap[key] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                L.i(TAG, "download failed")
                fail(key, "download failed", -1)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    fail(key, response.message, response.code)
                    return
                }
                val buff = ByteArray(2048)
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    inputStream = response.body!!.byteStream()
                    val total = response.body!!.contentLength()
                    var current: Long = 0

                    outputStream = FileOutputStream(File(downloadPath))
                    while (true) {
                        val len = inputStream.read(buff)
                        if (len == -1) {
                            break
                        }
                        outputStream.write(buff, 0, len)
                        current += len
                        // With an unknown or zero content length the bytes are still written but
                        // no progress is posted; with 4096 total bytes, the first 2048-byte read
                        // posts 0.5.
                        if (total <= 0) continue
                        val progress = current.toFloat() / total
                        L.i(TAG, "progress: $progress")
                        // Each post looks up the progress callback only when it runs, so a
                        // callback swapped in by a repeated request receives the remaining
                        // updates.
                        mMainHandler.post {
                            val refresh = mProgressMap[key]
                            refresh?.invoke(progress)
                        }
                    }
                    outputStream.flush()
                    L.i(TAG, "download success")
                    success(key, downloadPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.i(TAG, "download failed : ${e.message}")
                    fail(key, e.message ?: "write file throw exception", -1)
                } finally {
                    try {
                        inputStream?.close()
                    } catch (ignored: IOException) {
                    }
                    try {
                        outputStream?.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        })
    }

    private fun key(url: String): String {
        var key = url
        val index = url.indexOf("?")
        if (index > 0) {
            key = url.substring(0, index)
        }
        L.i(TAG, "key url:$key")
        return key.encodeUtf8().md5().hex()
    }

    private fun success(key: String, downloadPath: String) {
        mMainHandler.post {
            val success = mSuccessMap[key]
            success?.invoke(downloadPath)
            mCallMap.remove(key)
            mSuccessMap.remove(key)
            mFailMap.remove(key)
        }
    }

    private fun fail(key: String, errMsg: String, errCode: Int) {
        // The partial file is removed before the callback runs, so a failed download does not look
        // cached to hasDownloaded.
        mMainHandler.post {
            val fail = mFailMap[key]
            L.i(TAG, "download fail, delete download file:${File(getDownloadPath(key)).delete()}")
            fail?.invoke(errMsg, errCode)
            mCallMap.remove(key)
            mSuccessMap.remove(key)
            mFailMap.remove(key)
        }
    }

    companion object {
        const val TAG = "DownloadHelper"
    }
}
