/*
 * Asks the middle-service layer to decode an image file from sourcePath into destPath. It reports
 * the outcome to the caller as a map holding src, dest and a boolean result.
 */
package com.braderix.rnimage.react

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper

object FileDecryptor {

    private val tag = FileDecryptor::class.java.simpleName

    fun decryptFile(sourcePath: String, destPath: String, callback: (Map<String, Any?>) -> Unit) {

        val params = mutableMapOf<String, Any?>()
        params["src"] = sourcePath
        params["dest"] = destPath
        XLogHelper.e(tag, "-->> yrrnimage decryptFile params $params")
        YRMiddleServiceManager.requestAsync("yrcx://yrsecurityservice/decode_jpeg", params) { resp: YRMiddleServiceResponse<*>? ->
            val dataMap = mutableMapOf<String, Any?>()
            dataMap["src"] = sourcePath
            dataMap["dest"] = destPath
            // result is true only when the response is non-null, its code is 1000 and its
            // responsed map parses "result" as true; every other response gives false.
            if (resp != null && resp.code == 1000) {
                @Suppress("UNCHECKED_CAST")
                val dataMap1 = (resp?.responsed as? Map<String, Any>)
                XLogHelper.e(tag, "-->> yrrnimage decryptFile dataMap $dataMap1")
                dataMap["result"] = DataFormatUtil.parseParamAsBoolean(dataMap1, "result")
            } else {
                dataMap["result"] = false
            }
            callback(dataMap)
        }
    }
}
