/*
 * Reads push-related entries from a parameter map. getPushSchema looks up "pushSchema" through
 * MessagePushUtil, which gives an empty string rather than null when the entry is missing or is
 * not a String.
 */
package com.braderix.messagepush.push.middleserivce

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.messagepush.push.utils.MessagePushUtil

object MessagePushServiceUtil {

    fun getPushSchema(params: Map<String, Any?>?): String? {
        return MessagePushUtil.getStringParam(params, "pushSchema")
    }

    fun getMiddleServiceFunctionName(params: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(params, "YRMiddleServiceFunctionName")
    }
}
