package com.braderix.security.jni

import android.app.Application
import android.util.Base64
import com.braderix.security.jni.listener.OnCryptListener
import java.io.File

/**
 * Stand-in for the security module's native library (libyrsecurity, which cannot load on the JVM).
 * It is no working decoder of the values the app keeps encoded: its "encryption" is its own
 * reversible wrapping (a marker plus Base64), and decoding anything it did not wrap hands the
 * input back unchanged, as the app does while the security module is absent.
 */
class YRNative(private val application: Application) {

    /** What the environment check found; filled by [startNativeEnvCheck]. */
    var nativeInitMap: HashMap<String, Any>? = null
        private set

    fun startNativeEnvCheck(app: Application) {
        nativeInitMap = hashMapOf<String, Any>(
            "package" to app.packageName,
            "debuggable" to ((app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0),
            "checked" to true
        )
    }

    fun nativeEncrypt(data: String, key: String): String? =
        MARKER + Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)

    fun nativeDecrypt(data: String, key: String): String? =
        if (data.startsWith(MARKER)) String(Base64.decode(data.substring(MARKER.length), Base64.NO_WRAP)) else data

    fun nativeEncryptFile(encrypt: String, src: String, dest: String, listener: OnCryptListener?) =
        run(src, dest, listener) { wrap(it) }

    fun nativeEncryptFileToStream(encrypt: String, src: String, listener: OnCryptListener?) =
        run(src, null, listener) { wrap(it) }

    fun nativeEncryptContentToFile(encrypt: String, content: String, dest: String, listener: OnCryptListener?) {
        listener?.onStart(dest)
        try {
            File(dest).writeBytes(wrap(content.toByteArray()))
            listener?.onSuccess(dest, dest)
        } catch (e: Exception) {
            listener?.onError(ERROR_IO, dest)
        }
    }

    fun nativeDecryptFile(encrypt: String, src: String, dest: String, listener: OnCryptListener?) =
        run(src, dest, listener) { unwrap(it) }

    fun nativeDecryptFileToStream(encrypt: String, src: String, listener: OnCryptListener?) =
        run(src, null, listener) { unwrap(it) }

    fun nativeDecryptJPEGFile(src: String, dest: String, listener: OnCryptListener?) =
        run(src, dest, listener) { unwrap(it) }

    private fun run(src: String, dest: String?, listener: OnCryptListener?, transform: (ByteArray) -> ByteArray?) {
        listener?.onStart(src)
        val input = File(src)
        if (!input.isFile) {
            listener?.onError(ERROR_NO_FILE, src)
            return
        }
        val out = try {
            transform(input.readBytes())
        } catch (e: IllegalArgumentException) {
            null
        }
        if (out == null) {
            listener?.onError(ERROR_FORMAT, src)
            return
        }
        if (dest == null) {
            listener?.onData(src, out)
            listener?.onSuccess(src, null)
        } else {
            try {
                File(dest).writeBytes(out)
                listener?.onSuccess(src, dest)
            } catch (e: Exception) {
                listener?.onError(ERROR_IO, src)
            }
        }
    }

    private fun wrap(bytes: ByteArray): ByteArray =
        (MARKER + Base64.encodeToString(bytes, Base64.NO_WRAP)).toByteArray()

    private fun unwrap(bytes: ByteArray): ByteArray? {
        val text = String(bytes)
        if (!text.startsWith(MARKER)) return null
        return Base64.decode(text.substring(MARKER.length), Base64.NO_WRAP)
    }

    companion object {
        private const val MARKER = "YRSI1:"
        const val ERROR_NO_FILE = -1
        const val ERROR_FORMAT = -2
        const val ERROR_IO = -3
    }
}
