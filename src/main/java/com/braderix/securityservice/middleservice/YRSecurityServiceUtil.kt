/*
 * Reads the encrypt, data, key, src and dest entries out of a loosely typed parameter map, passing
 * each lookup to DataFormatUtil so callers share one set of key names.
 */
package com.braderix.securityservice.middleservice

import com.mivizo.base.utils.DataFormatUtil

object YRSecurityServiceUtil {
    /**
     * The only accessor that returns a nested map instead of a string.
     */
    fun getEncrypt(parameters: Map<String, Any?>?): Map<String, Any?> {
        return DataFormatUtil.parseParamAsMap(parameters, "encrypt")
    }

    fun getData(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, "data")
    }

    fun getKey(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, "key")
    }

    fun getSrc(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, "src")
    }

    fun getDest(parameters: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(parameters, "dest")
    }
}
