/*
 * Decrypts files by sending the source and destination paths as an async middle-service request.
 * The reply is reduced to a map holding src, dest and a boolean result, and a second overload maps
 * that boolean onto an interface callback. decryptStream first writes a stream to a temporary
 * encrypted file and creates a temporary .jpg destination in the app's external files directory.
 * It then decrypts into the destination, copying the raw bytes there if decryption fails. Its
 * callback gets the destination file in every path where that file was created, and it deletes the
 * encrypted temporary file once it is done.
 */
package com.braderix.xplayer.widget.imageloader

import android.content.Context
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.FileCopy
import com.mivizo.logger.xlog.XLogHelper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileDecryptor {

    private val TAG = this::class.java.simpleName

    fun decryptFile(sourcePath: String, destPath: String, callback: (Map<String, Any>) -> Unit) {
        val params = LinkedHashMap<String, Any?>()
        params["src"] = sourcePath
        params["dest"] = destPath
        XLogHelper.e(TAG, "-->> decryptFile params $params")
        // The request is async, so callback runs later from the service's reply, not before this
        // method returns.
        YRMiddleServiceManager.requestAsync("yrcx://yrsecurityservice/decode_jpeg", params) { result ->
            val resultMap = LinkedHashMap<String, Any>()
            resultMap["src"] = sourcePath
            resultMap["dest"] = destPath
            // The result counts as decrypted only when the reply is non-null and its code is 1000.
            // Anything else, such as a null reply or code 999, gives result false.
            if (result != null && result.code == 1000) {
                val dataMap: Map<*, *>? = result.responsed as? Map<*, *>
                XLogHelper.e(TAG, "-->> decryptFile dataMap $dataMap")
                resultMap["result"] = DataFormatUtil.parseParamAsBoolean(dataMap, "result")
            } else {
                resultMap["result"] = false
            }

            callback(resultMap)
        }
    }

    /** The outcome of decryptFile: the decrypted file's path, or an error. */
    interface DecryptFileCallback {
        fun onSuccess(outputPath: String?)
        fun onError(errorCode: String?, errorMsg: String?)
    }

    fun decryptFile(sourcePath: String, destPath: String, callback: DecryptFileCallback) {
        decryptFile(sourcePath, destPath) { result ->
            if (result["result"] == true) callback.onSuccess(destPath) else callback.onError("-1", "decrypt failed")
        }
    }

    fun decryptStream(
        context: Context,
        stream: InputStream,
        callback: (File?) -> Unit
    ) {
        // Both are declared outside the try so that the catch can delete eFile and report dFile.
        // dFile is null if the exception came before it was created.
        var eFile: File? = null
        var dFile: File? = null
        try {
            eFile = File.createTempFile("encrypted_player_", ".tmp", context.getExternalFilesDir(null))

            FileOutputStream(eFile).use { os ->
                stream.use { i ->
                    i.copyTo(os)
                }
            }

            dFile = File.createTempFile("decrypted_player_", ".jpg", context.getExternalFilesDir(null))
            // If the copy produced nothing, the callback still receives the empty destination
            // file, not null.
            if (eFile.path.isNullOrEmpty() || !eFile.exists() || eFile.length() == 0L || dFile.path.isNullOrEmpty() || !dFile.exists()) {
                XLogHelper.e(TAG, "-->> decryptBitmap fail copy encrypted file")
                eFile.delete()
                callback(dFile)
                return
            }

            // eFile is not deleted at the end of the try, because the async decryption still reads
            // it. It is removed in the finally below, after the callback has run.
            decryptFile(eFile.path, dFile.path) { params ->
                try {
                    val success = DataFormatUtil.parseParamAsBoolean(params, "result")
                    // A reported success with an empty output file is treated as a failure.
                    if (success && dFile.exists() && dFile.length() > 0L) {
                        XLogHelper.e(TAG, "-->> decryptBitmap success ")
                        callback(dFile)
                    } else {
                        XLogHelper.e(TAG, "-->> decryptBitmap fail")
                        // Decryption failed: fall back to the raw (encrypted) bytes
                        FileCopy.copyFile(eFile?.path, dFile?.path)
                        callback(dFile)
                    }
                } catch (e: Exception) {
                    XLogHelper.e(TAG, "-->> decryptBitmap fail e1 $e")
                    callback(dFile)
                } finally {
                    eFile?.delete()
                }
            }

        } catch (e: Exception) {
            XLogHelper.e(TAG, "-->> decryptBitmap fail e $e")
            eFile?.delete()
            callback(dFile)
        }
    }
}
