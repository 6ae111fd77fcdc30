/*
 * Turns a pre-signed URL response into a small map for the caller: on code 1000 it reads url from
 * data and pairs it with the device time given at construction, otherwise the caller gets null.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil

internal class FilePreSignUrlCallback(
    val callback: (Map<String, Any?>?) -> Unit,
    private val deviceTime: Long
) : (Map<String, Any?>) -> Unit {
    override fun invoke(response: Map<String, Any?>) {
        val code = DataFormatUtil.parseParamAsDouble(response, "code").toInt()
        if (code == 1000) { // success code
            val data = DataFormatUtil.parseParamAsMap(response, "data")
            val presignedUrl = DataFormatUtil.parseParamAsString(data, "url")
            callback(mapOf("url" to presignedUrl, "deviceTime" to deviceTime))
        } else {
            callback(null)
        }
    }
}
