/*
 * Reads the identifier and the function name from a middle-service parameter map by fixed keys;
 * instance returns the object itself.
 */
package com.braderix.websocket.middleservice

import com.mivizo.base.utils.DataFormatUtil

object YRWebSocketServiceUtil {

    val instance get() = this

    fun getIdentifier(params: Map<*, *>?): String {
        return DataFormatUtil.parseParamAsString(params, "identifier")
    }

    fun getFunctionName(params: Map<*, *>?): String {
        return DataFormatUtil.parseParamAsString(params, "YRMiddleServiceFunctionName")
    }


}
