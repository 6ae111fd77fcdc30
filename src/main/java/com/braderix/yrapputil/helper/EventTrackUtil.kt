/*
 * Sends a tracking event as an async middle-service request that ignores its response, with type,
 * uuid and the ext map serialized to a JSON string.
 */
package com.braderix.yrapputil.helper

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.JsonConvertUtil

internal object EventTrackUtil {
    private val tag = EventTrackUtil::class.java.simpleName
    public fun reportEvent(type: Int, uuid: String,  ext: Map<String, Any>){
        YRMiddleServiceManager.requestAsync("yrcx://yreventtrack/puttrack", mapOf("type" to type, "uuid" to uuid,  "ext" to JsonConvertUtil.convertToJson(ext))) {

        }
    }
}
