/*
 * Wraps an optional native crypto instance behind string and file encryption calls. While no
 * instance is set, string calls return empty strings and file calls report an "error". Callers
 * must call setNativeInstance before any other method does real work; that instance is the only
 * shared state, and every method reads it. The file operations each build a listener that turns
 * every native callback into a map tagged by withState with a "state" of start, data, error or
 * success, and hand that map to the caller's callback.
 */
package com.braderix.securityservice.controller

import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.security.jni.YRNative
import com.braderix.security.jni.listener.OnCryptListener

internal object SecurityEncryptHelper {

    /**
     * Log tag, taken from the object's class simple name.
     */
    private val TAG = SecurityEncryptHelper::class.java.simpleName

    /**
     * Set only through setNativeInstance; while null, encrypt and decrypt return "" and the file
     * calls report an error with code 0 without reaching native code.
     */
    private var nativeInstance: YRNative? = null

    /**
     * Returns "" when there is no instance, when the input is empty, or when the native call
     * yields null; the encrypt map is not read.
     */
    fun encrypt(
        data: String,
        encrypt: Map<String, Any?>
    ): String {
        // Checked up front so empty input never reaches native code.
        if (nativeInstance == null || data.isEmpty()) return ""
        return nativeInstance?.nativeEncrypt(data, "") ?: ""
    }

    /**
     * Mirrors encrypt: the same empty-string result for a missing instance, empty input or a null
     * native result.
     */
    fun decrypt(
        data: String,
        encrypt: Map<String, Any?>
    ): String {
        if (nativeInstance == null || data.isEmpty()) return ""
        return nativeInstance?.nativeDecrypt(data, "") ?: ""
    }

    /**
     * Encrypts the file at src either to dest or, when isStream is true, into data callbacks, so
     * dest may be empty only in stream mode.
     */
    fun encryptFile(
        src: String,
        dest: String,
        encrypt: String,
        isStream: Boolean,
        callback: (Map<String, Any>) -> Unit,
    ) {
        if (nativeInstance == null || src.isEmpty() || (!isStream && dest.isEmpty())) {
            // Validation failure reports synchronously through the callback as {src=<src>, code=0,
            // state=error} and returns before any listener is built.
            callback.invoke(withState("error", mapOf("src" to src, "code" to 0)))
            return
        }
        // Each override logs at error level and forwards a map; null paths become "" and null data
        // an empty array, so the maps hold no null values, as Map<String, Any> requires.
        val listener = object : OnCryptListener {
            override fun onData(srcPath: String?, data: ByteArray?) {
                XLogHelper.e(TAG, "-->> encodeFile onData srcPath $srcPath")
                callback.invoke(
                    withState(
                        state = "data",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                            "data" to (data ?: byteArrayOf())
                        )
                    )
                )
            }

            override fun onError(code: Int, srcPath: String?) {
                XLogHelper.e(TAG, "-->> encodeFile onError srcPath $srcPath \n code $code")
                callback.invoke(
                    withState(
                        state = "error",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                            "code" to code
                        )
                    )
                )
            }

            override fun onStart(srcPath: String?) {
                XLogHelper.e(TAG, "-->> encodeFile onStart srcPath $srcPath")
                callback.invoke(
                    withState(
                        state = "start",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                        )
                    )
                )
            }

            override fun onSuccess(srcPath: String?, desPath: String?) {
                XLogHelper.e(TAG, "-->> encodeFile onSuccess srcPath $srcPath \n desPath $desPath")
                callback.invoke(
                    withState(
                        state = "success",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                            "dest" to (desPath ?: ""),
                        )
                    )
                )
            }
        }
        // Stream mode passes no dest, so output arrives through onData instead of a written file.
        if (isStream) {
            nativeInstance?.nativeEncryptFileToStream(encrypt, src, listener)
        } else {
            nativeInstance?.nativeEncryptFile(encrypt, src, dest, listener)
        }
    }

    /**
     * Encrypts an in-memory string into the file at dest; unlike encryptFile, its result maps
     * never carry a "src" key, since there is no source path.
     */
    fun encryptFileFromContent(
        content: String,
        dest: String,
        encrypt: String,
        callback: (Map<String, Any>) -> Unit,
    ) {
        if (nativeInstance == null || content.isEmpty() || dest.isEmpty()) {
            // The error map here is only {code=0, state=error}.
            callback.invoke(withState("error", mapOf("code" to 0)))
            return
        }
        val listener = object : OnCryptListener {
            override fun onData(srcPath: String?, data: ByteArray?) {
                XLogHelper.e(TAG, "-->> encodeFile onData srcPath $srcPath")
                callback.invoke(
                    withState(
                        state = "data",
                        result = mapOf(
                            "data" to (data ?: byteArrayOf())
                        )
                    )
                )
            }

            override fun onError(code: Int, srcPath: String?) {
                XLogHelper.e(TAG, "-->> encodeFile onError srcPath $srcPath \n code $code")
                callback.invoke(
                    withState(
                        state = "error",
                        result = mapOf("code" to code)
                    )
                )
            }

            override fun onStart(srcPath: String?) {
                XLogHelper.e(TAG, "-->> encodeFile onStart srcPath $srcPath")
                // The start event carries just the state, giving {state=start}.
                callback.invoke(
                    withState(
                        state = "start",
                        result = emptyMap()
                    )
                )
            }

            override fun onSuccess(srcPath: String?, desPath: String?) {
                XLogHelper.e(TAG, "-->> encodeFile onSuccess srcPath $srcPath \n desPath $desPath")
                callback.invoke(
                    withState(
                        state = "success",
                        result = mapOf("dest" to (desPath ?: ""))
                    )
                )
            }
        }
        nativeInstance?.nativeEncryptContentToFile(encrypt, content, dest, listener)
    }

    /**
     * Decrypt counterpart of encryptFile, with the same validation, map keys and stream-mode rule
     * for dest.
     */
    fun decryptFile(
        src: String,
        dest: String,
        encrypt: String,
        isStream: Boolean,
        callback: (Map<String, Any>) -> Unit,
    ) {
        if (nativeInstance == null || src.isEmpty() || (!isStream && dest.isEmpty())) {
            callback.invoke(withState("error", mapOf("src" to src, "code" to 0)))
            return
        }
        val listener = object : OnCryptListener {
            override fun onData(srcPath: String?, data: ByteArray?) {
                XLogHelper.e(TAG, "-->> decodeFile onData srcPath $srcPath")
                callback.invoke(
                    withState(
                        state = "data",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                            "data" to (data ?: byteArrayOf())
                        )
                    )
                )
            }

            override fun onError(code: Int, srcPath: String?) {
                XLogHelper.e(TAG, "-->> decodeFile onError srcPath $srcPath \n code $code")
                callback.invoke(
                    withState(
                        state = "error",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                            "code" to code
                        )
                    )
                )
            }

            override fun onStart(srcPath: String?) {
                XLogHelper.e(TAG, "-->> decodeFile onStart srcPath $srcPath")
                callback.invoke(
                    withState(
                        state = "start",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                        )
                    )
                )
            }

            override fun onSuccess(srcPath: String?, desPath: String?) {
                XLogHelper.e(TAG, "-->> decodeFile onSuccess srcPath $srcPath \n desPath $desPath")
                callback.invoke(
                    withState(
                        state = "success",
                        result = mapOf(
                            "src" to (srcPath ?: ""),
                            "dest" to (desPath ?: ""),
                        )
                    )
                )
            }
        }
        if (isStream) {
            nativeInstance?.nativeDecryptFileToStream(encrypt, src, listener)
        } else {
            nativeInstance?.nativeDecryptFile(encrypt, src, dest, listener)
        }
    }

    /**
     * Starts the native environment check only when both an application and an instance exist, yet
     * invokes the callback with true in every case, ignoring any result of the check.
     */
    fun checkEnvironment(callback: (Boolean) -> Unit) {
        YRActivityManager.getApplication()?.let {
            nativeInstance?.startNativeEnvCheck(it)
        }
        callback.invoke(true)
    }

    /**
     * Passing null clears the instance, after which every method takes its no-instance path.
     */
    fun setNativeInstance(securityNative: YRNative?) {
        nativeInstance = securityNative
    }

    /**
     * Returns a new copy of the native init map, or null when there is no instance or it has no
     * map.
     */
    fun getInitMap(): Map<String, Any>? {
        return nativeInstance?.nativeInitMap?.toMap()
    }

    /**
     * Copies result and sets "state" on the copy, overwriting any existing "state" key; for
     * example withState("error", mapOf("code" to 5)) gives {code=5, state=error}. The copy is
     * returned as a read-only Map.
     */
    private fun withState(state: String, result: Map<String, Any>): Map<String, Any> {
        val resultMap = result.toMutableMap()
        resultMap["state"] = state
        return resultMap.toMap()
    }
}
