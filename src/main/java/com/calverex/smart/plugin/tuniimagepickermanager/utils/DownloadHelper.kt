/*
 * Downloads a URL once into a cache folder under the app cache directory and hands the local File
 * to a callback. The cache name comes from an MD5 hex of the URL without its query string plus the
 * file name guessed from the URL, so the same URL with different queries maps to one file. A file
 * already present skips the network; otherwise OkHttp runs the request asynchronously and either
 * success or fail is called from its callback thread.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.webkit.URLUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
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

    private fun getDownloadCacheDir(context: Context): String {
        // mkdirs runs on every call, so a deleted cache folder is made again before the next
        // download.
        val folder = File(context.applicationContext.cacheDir.absolutePath + File.separator + "TUNIImagePicker")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder.absolutePath
    }

    private fun getDownloadPath(url: String): String {
        return getDownloadCacheDir(context) + "/" + key(url) + URLUtil.guessFileName(url, null, null)
    }

    private fun key(url: String): String {
        var key = url
        val index = key.indexOf("?")
        // The query is cut only when "?" is past position 0.
        if (index > 0) {
            key = key.substring(0, index)
        }
        return key.encodeUtf8().md5().hex()
    }

    fun downloadFile(url: String, success: ((File)->Unit)?, fail: (()->Unit)?) {
        val file = File(getDownloadPath(url))
        // Any existing file counts as a finished download, so a download is written to a part file
        // beside it and renamed only when whole.
        if (file.exists()) {
            success?.let { it(file) }
            return
        }
        val request = Request.Builder() // 创建一个 OkHttp 请求对象
            .url(url) // 设置下载地址
            .addHeader("Connection", "close")
            .build()
        val call = ThingSmartNetWork.getOkHttpClient().newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) { // 请求失败的回调
                e.printStackTrace()
                file.delete()
                fail?.let { it() }
                L.i(TAG, "download failed")
            }

            override fun onResponse(call: Call, response: Response) { // 请求响应的回调
                // A non-2xx response closes the response and calls fail.
                if (!response.isSuccessful) {
                    response.close()
                    fail?.let { it() }
                    return
                }
                val buf = ByteArray(2048) // 创建一个字节数组，用于存储数据
                var outputStream: FileOutputStream? = null // 创建一个输出流对象，用于输出到文件
                var inputStream: InputStream? = null
                var part: File? = null
                try {
                    inputStream = response.body!!.byteStream() // 获取响应中的输入流对象，用于读取数据
                    // createTempFile adds a random part to the name, so two downloads of one URL
                    // at the same time write separate part files.
                    part = File.createTempFile(file.name, ".part", file.parentFile)
                    outputStream = FileOutputStream(part) // 创建一个文件输出流，用于保存下载的文件
                    var len: Int
                    while (inputStream.read(buf).also { len = it } != -1) { // 循环读取数据，直到读取完毕为止
                        outputStream.write(buf, 0, len) // 将读取到的数据写入到文件中
                    }
                    outputStream.flush() // 刷新输出流
                    // A failed rename throws so the catch block deletes the part file and calls
                    // fail instead of success.
                    if (!part.renameTo(file)) {
                        throw IOException("rename failed")
                    }
                    success?.let { it(file) }
                    L.i(TAG, "download success")
                } catch (e: Exception) { // 捕获异常
                    e.printStackTrace() // 打印异常信息
                    part?.delete()
                    fail?.let { it() }
                    L.i(TAG, "download failed : ${e.message}")
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close() // 关闭输入流
                        }
                    } catch (e: IOException) { // 关闭失败时忽略
                    }
                    try {
                        if (outputStream != null) {
                            outputStream.close() // 关闭输出流
                        }
                    } catch (e: IOException) { // 关闭失败时忽略
                    }
                }
            }
        })
    }

    companion object {
        private const val TAG = "DownloadHelper"
    }

}
