/*
 * Reads single entries from a request parameter map by their fixed key names, leaving the parsing
 * and type conversion to DataFormatUtil.
 */
package com.braderix.security.service.middleservice

import com.mivizo.base.utils.DataFormatUtil

object YRSecurityServiceUtil {

    fun getData(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, DATA)
    }

    fun getDest(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, DEST)
    }

    /**
     * Unlike the other readers, returns the encrypt entry as a nested map rather than as a string.
     */
    fun getEncrypt(parameters: Map<String, Any?>?): Map<String, Any?> {
        return DataFormatUtil.parseParamAsMap(parameters, ENCRYPT)
    }

    fun getKey(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, KEY)
    }

    fun getSrc(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, SRC)
    }
}
