/*
 * fileUpload reads the whole file into memory and encrypts it when a key is given. It wraps the
 * bytes in a request body that reports progress as it writes, then enqueues a PUT on the helper's
 * own OkHttpClient. Each path ends in exactly one listener call: a read failure, a bad request, a
 * network failure or an HTTP response. The helper keeps only the latest call, so after a second
 * fileUpload starts, cancelFileUpload reaches only that one.
 */
package com.calverex.smart.ipc.panel.api.base.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.io.File
import java.io.IOException

/**
 * Puts a file to the address the cloud signed for it (with the cloud's headers), encrypted first with the key the
 * cloud handed when there is one (as the camera pictures are: ImageEncryptionUtil). Progress (0..1) and the end come
 * on the main thread; cancelFileUpload ends the upload under way, which then ends as canceled.
 */
class UploadFileHelper(private val context: Context?) {

    /** How an upload ended. */
    class FileUploadData(val isSuccess: Boolean, val isCanceled: Boolean)

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    @Volatile
    private var call: Call? = null

    fun fileUpload(
        url: String?,
        file: File,
        secretKey: String?,
        headers: Map<String, String>?,
        onProgress: (Float) -> Unit,
        listener: (FileUploadData) -> Unit
    ) {
        // A null or empty key uploads the plain bytes; any read or encryption failure reports a
        // non-canceled failure and sends nothing.
        val bytes = try {
            file.readBytes().let { if (secretKey.isNullOrEmpty()) it else ImageEncryptionUtil.encrypt(it, secretKey) }
        } catch (e: Exception) {
            main.post { listener(FileUploadData(isSuccess = false, isCanceled = false)) }
            return
        }
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaTypeOrNull()
            // The length of the bytes actually sent, that is after encryption, not the file's size
            // on disk.
            override fun contentLength() = bytes.size.toLong()
            override fun writeTo(sink: BufferedSink) {
                var written = 0
                while (written < bytes.size) {
                    // Writes chunks of at most 8192 bytes so progress can be reported between
                    // them; for example, 20000 bytes go out as 8192, 8192 and 3616, posting about
                    // 0.41, 0.82 and 1.0.
                    val n = minOf(8192, bytes.size - written)
                    sink.write(bytes, written, n)
                    written += n
                    val progress = written.toFloat() / bytes.size
                    // progress is a fresh val per chunk, so each posted lambda keeps its own
                    // value; an empty body writes nothing and posts no progress.
                    main.post { onProgress(progress) }
                }
            }
        }
        val request = try {
            // A null url becomes an empty string, which Request.Builder rejects with
            // IllegalArgumentException, so a missing address ends as a plain failure, just like a
            // malformed one.
            Request.Builder().url(url ?: "").put(body).apply { headers?.forEach { (k, v) -> header(k, v) } }.build()
        } catch (e: IllegalArgumentException) {
            main.post { listener(FileUploadData(isSuccess = false, isCanceled = false)) }
            return
        }
        val upload = client.newCall(request)
        // Stored before enqueue so that cancelFileUpload can reach the call from the moment it
        // starts.
        call = upload
        upload.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancel arrives here as an IOException; isCanceled tells it apart from a
                // network error.
                main.post { listener(FileUploadData(isSuccess = false, isCanceled = call.isCanceled())) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any HTTP status outside 200..299 counts as a failure; use closes the response
                // body.
                val ok = response.use { it.isSuccessful }
                main.post { listener(FileUploadData(ok, isCanceled = false)) }
            }
        })
    }

    fun cancelFileUpload() {
        // Canceling a finished call does nothing; a running upload then ends through onFailure
        // with isCanceled true.
        call?.cancel()
        call = null
    }
}
