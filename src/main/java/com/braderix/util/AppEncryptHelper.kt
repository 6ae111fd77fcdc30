/*
 * Decodes a string by sending it, with an empty key, to the security service's decode_content
 * request path and returning the reply. It returns the input unchanged when there is no response,
 * when the code is not 1000, or when the reply parses to an empty string.
 */
package com.braderix.util

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.braderix.security.service.middleservice.DATA
import com.braderix.security.service.middleservice.DECODE_CONTENT
import com.braderix.security.service.middleservice.KEY
import com.braderix.security.service.middleservice.YR_SECURITY_SERVICE_DECODE_CONTENT

object AppEncryptHelper {

    fun decodeContent(data: String): String {

        val parameters = mutableMapOf<String, Any>()
        parameters[DATA] = data
        parameters[KEY] = ""

        val resp =
            YRMiddleServiceManager.request(YR_SECURITY_SERVICE_DECODE_CONTENT, parameters)
        // Only the response code and, further down, the result length are logged, never the
        // content.
        YRLog.log(TAG, "-->> debug ${DECODE_CONTENT} response code ${resp?.code}")

        // Falls back to the input when the service fails or returns nothing
        var value = data
        // Code 1000 is the only code treated as success; any other code keeps the original input.
        if (resp!= null && resp.code == 1000) {
            if (DataFormatUtil.parseString(resp.responsed).isNotEmpty()) {
                value = DataFormatUtil.parseString(resp.responsed)
            }
        }
        YRLog.log(TAG, "-->> debug ${DECODE_CONTENT} value length ${value.length}")

        return value
    }

}
