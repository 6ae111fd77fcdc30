/*
 * Wraps one optional native crypto object so callers can use plain strings and maps. Callers
 * install the object with setNativeInstance, and every other method checks it for null first. The
 * file operations build an OnCryptListener for each request. Each listener event becomes a map
 * tagged by attachState with a "state" of start, error, success or data, and is passed to the
 * caller's callback. If the instance is missing or an input is empty, the file methods report one
 * synchronous error map with code 0, and the string methods return "". Until setNativeInstance
 * runs with a non-null value, no call reaches native code.
 */
package com.braderix.security.service.controller

import android.app.Application
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.security.jni.YRNative
import com.braderix.security.jni.listener.OnCryptListener

internal object SecurityEncryptHelper {
    /**
     * Log tag built from this object's runtime class simple name; it is used only for log output.
     */
    private val TAG = this::class.java.simpleName

    /**
     * State shared by all methods. It stays null until setNativeInstance sets it, and while null
     * every operation falls back to its empty or error result.
     */
    private var nativeInstance: YRNative? = null

    /**
     * Returns a read-only copy made by toMap, so the caller gets a separate map from the native
     * one. Returns null when either the instance or its init map is null.
     */
    fun getInitMap(): Map<String, Any?>? {
        nativeInstance?.let {
            it.nativeInitMap?.let { initMap ->
                return initMap.toMap()
            }
        }
        return null
    }

    /**
     * The native check starts only when both the application and the instance are non-null. The
     * callback then gets true in every case, right after that call returns, so the value says
     * nothing about how the check went.
     */
    fun startEnvCheck(callback: (res: Boolean) -> Unit) {
        YRActivityManager.application?.let {
            nativeInstance?.apply {
                this.startNativeEnvCheck(it)
            }
        }
        callback.invoke(true)
    }

    /**
     * `isStream`： 如果设置为 true 则直接用 onData 输出数据流
     * */
    fun encryptFile(
        src: String,
        dest: String,
        encrypt: String,
        isStream: Boolean,
        callback: (result: Map<String, Any?>) -> Unit
    ) {
        nativeInstance?.let {
            // Stream mode needs no dest because output comes through onData; otherwise src and
            // dest must both be non-empty. Example: src "a", dest "", isStream false skips the
            // native call and falls through to the code-0 error below.
            if (src.isNotEmpty() && (isStream || dest.isNotEmpty())) {
                // Each event is logged and then reported as a state-tagged map. A null path
                // becomes "" and null data becomes an empty array, so these keys never hold null.
                val listener = object : OnCryptListener {
                    override fun onStart(srcPath: String?) {
                        XLogHelper.e(TAG, "-->> encodeFile onStart srcPath $srcPath")
                        callback.invoke(
                            attachState(
                                "start",
                                mapOf(
                                    "src" to (srcPath ?: "")
                                )
                            )
                        )
                    }

                    override fun onError(code: Int, srcPath: String?) {
                        XLogHelper.e(
                            TAG,
                            "-->> encodeFile onError srcPath $srcPath \n code $code"
                        )
                        callback.invoke(
                            attachState(
                                "error",
                                mapOf(
                                    "src" to (srcPath ?: ""),
                                    "code" to code
                                )
                            )
                        )
                    }

                    override fun onSuccess(srcPath: String?, desPath: String?) {
                        XLogHelper.e(
                            TAG,
                            "-->> encodeFile onSuccess srcPath $srcPath \n desPath $desPath"
                        )
                        callback.invoke(
                            attachState(
                                "success",
                                mapOf(
                                    "src" to (srcPath ?: ""),
                                    "dest" to (desPath ?: "")
                                )
                            )
                        )
                    }

                    override fun onData(srcPath: String?, data: ByteArray?) {
                        XLogHelper.e(
                            TAG,
                            "-->> encodeFile onData srcPath $srcPath"
                        )
                        callback.invoke(
                            attachState(
                                "data",
                                mapOf(
                                    "src" to (srcPath ?: ""),
                                    "data" to (data ?: ByteArray(0))
                                )
                            )
                        )
                    }
                }
                // Both modes use the same listener; per the doc comment, stream mode delivers the
                // output through onData.
                if (isStream) {
                    it.nativeEncryptFileToStream(
                        encrypt,
                        src,
                        listener
                    )
                } else {
                    it.nativeEncryptFile(
                        encrypt,
                        src,
                        dest,
                        listener
                    )
                }
                // Returning here stops the fallback error below from firing once native work has
                // started. From this point the listener does all the reporting.
                return
            }
        }
        // Code 0 means a missing instance or rejected input, not a native error code, and the map
        // echoes the requested src.
        callback.invoke(
            attachState(
                "error",
                mapOf(
                    "src" to src,
                    "code" to 0
                )
            )
        )
    }

    /**
     * Works like encryptFile, but encrypts an in-memory string into dest. Its maps carry no "src"
     * key, because the source is not a file, and there is no stream mode, so dest is always
     * required.
     */
    fun encryptContentToFile(
        content: String,
        dest: String,
        encrypt: String,
        callback: (result: Map<String, Any?>) -> Unit
    ) {
        nativeInstance?.let {
            if (content.isNotEmpty() && dest.isNotEmpty()) {
                val listener = object : OnCryptListener {
                    override fun onStart(srcPath: String?) {
                        XLogHelper.e(TAG, "-->> encodeFile onStart srcPath $srcPath")
                        callback.invoke(
                            attachState(
                                "start",
                                mapOf()
                            )
                        )
                    }

                    override fun onError(code: Int, srcPath: String?) {
                        XLogHelper.e(
                            TAG,
                            "-->> encodeFile onError srcPath $srcPath \n code $code"
                        )
                        callback.invoke(
                            attachState(
                                "error",
                                mapOf(
                                    "code" to code
                                )
                            )
                        )
                    }

                    override fun onSuccess(srcPath: String?, desPath: String?) {
                        XLogHelper.e(
                            TAG,
                            "-->> encodeFile onSuccess srcPath $srcPath \n desPath $desPath"
                        )
                        callback.invoke(
                            attachState(
                                "success",
                                mapOf(
                                    "dest" to (desPath ?: "")
                                )
                            )
                        )
                    }

                    override fun onData(srcPath: String?, data: ByteArray?) {
                        XLogHelper.e(
                            TAG,
                            "-->> encodeFile onData srcPath $srcPath"
                        )
                        callback.invoke(
                            attachState(
                                "data",
                                mapOf(
                                    "data" to (data ?: ByteArray(0))
                                )
                            )
                        )
                    }
                }

                // Passes the key string first, then the content and the target path; the native
                // side reports progress through the listener above.
                it.nativeEncryptContentToFile(
                    encrypt,
                    content,
                    dest,
                    listener
                )
                // Keeps the code-0 fallback below from also reporting once the native call has
                // been made.
                return
            }
        }
        callback.invoke(
            attachState(
                "error",
                mapOf(
                    "code" to 0
                )
            )
        )
    }

    /**
     * Returns the native result for non-empty data. Empty data, a missing instance or a null
     * native result all give "". The encrypt map is not read; the native call's second argument is
     * always "".
     */
    fun encrypt(data: String, encrypt: Map<String, Any?>): String {
        nativeInstance?.let {
            if (data.isNotEmpty()) {
                return it.nativeEncrypt(data, "") ?: ""
            }
        }
        return ""
    }

    /**
     * `isStream`： 如果设置为 true 则直接用 onData 输出数据流
     * */
    fun decryptFile(
        src: String,
        dest: String,
        encrypt: String,
        isStream: Boolean,
        callback: (result: Map<String, Any?>) -> Unit
    ) {
        nativeInstance?.let {
            // Same guard as encryptFile: dest may be empty only in stream mode.
            if (src.isNotEmpty() && (isStream || dest.isNotEmpty())) {
                // Mirrors the encryptFile listener with decode log text, and uses the same state
                // names and keys, so callers can handle both with one map reader.
                val listener = object : OnCryptListener {
                    override fun onStart(srcPath: String?) {
                        XLogHelper.e(TAG, "-->> decodeFile onStart srcPath $srcPath")
                        callback.invoke(
                            attachState(
                                "start",
                                mapOf(
                                    "src" to (srcPath ?: "")
                                )
                            )
                        )
                    }

                    override fun onError(code: Int, srcPath: String?) {
                        XLogHelper.e(
                            TAG,
                            "-->> decodeFile onError srcPath $srcPath \n code $code"
                        )
                        callback.invoke(
                            attachState(
                                "error",
                                mapOf(
                                    "src" to (srcPath ?: ""),
                                    "code" to code
                                )
                            )
                        )
                    }

                    override fun onSuccess(srcPath: String?, desPath: String?) {
                        XLogHelper.e(
                            TAG,
                            "-->> decodeFile onSuccess srcPath $srcPath \n desPath $desPath"
                        )
                        callback.invoke(
                            attachState(
                                "success",
                                mapOf(
                                    "src" to (srcPath ?: ""),
                                    "dest" to (desPath ?: "")                                )
                            )
                        )
                    }

                    override fun onData(srcPath: String?, data: ByteArray?) {
                        XLogHelper.e(
                            TAG,
                            "-->> decodeFile onData srcPath $srcPath"
                        )
                        callback.invoke(
                            attachState(
                                "data",
                                mapOf(
                                    "src" to (srcPath ?: ""),
                                    "data" to (data ?: ByteArray(0))
                                )
                            )
                        )
                    }
                }
                // Stream mode sends decrypted bytes through onData instead of writing them to
                // dest.
                if (isStream) {
                    it.nativeDecryptFileToStream(
                        encrypt,
                        src,
                        listener
                    )
                } else {
                    it.nativeDecryptFile(
                        encrypt,
                        src,
                        dest,
                        listener
                    )
                }
                // Ends here so the code-0 fallback runs only when the guard above rejected the
                // call.
                return
            }
        }
        // Same fallback shape as encryptFile: state error, code 0, and the requested src.
        callback.invoke(
            attachState(
                "error",
                mapOf(
                    "src" to src,
                    "code" to 0
                )
            )
        )
    }

    /**
     * Works like encrypt: "" comes back for empty input, a missing instance or a null native
     * result, and the map argument is not read.
     */
    fun decrypt(data: String, encrypt: Map<String, Any?>): String {
        nativeInstance?.let {
            if (data.isNotEmpty()) {
                return it.nativeDecrypt(data, "") ?: ""
            }
        }
        return ""
    }

    /**
     * Copies result into a mutable map, sets "state", and returns a read-only copy. Any "state"
     * key already in result is overwritten. Example: ("error", {code=0}) gives {code=0,
     * state=error}.
     */
    private fun attachState(state: String, result: Map<String, Any?>): Map<String, Any?> {
        val mutableResult = result.toMutableMap()
        mutableResult.set(
            "state",
            state
        )
        return mutableResult.toMap()
    }

    /**
     * Replaces the shared instance for all later calls; passing null switches every operation back
     * to its fallback.
     */
    fun setNativeInstance(securityNative: YRNative?) {
        this.nativeInstance = securityNative
    }

    /**
     * Reports through a Boolean and two paths instead of state maps. Only src is checked, so an
     * empty dest still goes to native code.
     */
    fun decryptJpeg(
        src: String,
        dest: String,
        callback: (res: Boolean, src: String, dest: String) -> Unit
    ) {
        nativeInstance?.let {
            if (src.isNotEmpty()) {
                it.nativeDecryptJPEGFile(src, dest, object : OnCryptListener {
                    // Start only logs, and onData is left empty, so the caller hears only the
                    // final success or error.
                    override fun onStart(srcPath: String?) {
                        YRLog.log(TAG, "## start decode $srcPath")
                    }

                    // The failure callback echoes the caller's own src and dest, not the paths the
                    // native side reported.
                    override fun onError(code: Int, srcPath: String?) {
                        callback.invoke(
                            false,
                            src, dest
                        )
                    }

                    // On success the paths come from the native side, with null replaced by "".
                    override fun onSuccess(srcPath: String?, desPath: String?) {
                        callback.invoke(
                            true,
                            srcPath ?: "", desPath?: ""
                        )
                    }

                    override fun onData(srcPath: String?, data: ByteArray?) {

                    }

                })
                return
            }
        }
        // Reached only when the instance is null or src is empty; reports false right away with
        // the inputs unchanged.
        callback.invoke(
            false,
            src, dest
        )
    }
}
