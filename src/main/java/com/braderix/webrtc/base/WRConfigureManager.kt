/*
 * Fetches the app build settings through a middle-service request and reads the version fields
 * from the returned map. Each version getter sends a new request. The SDK version is the channel
 * value from YRCXSDK.
 */
package com.braderix.webrtc.base

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.YRCXSDK

internal object WRConfigureManager {

    fun getAppBuildConfig(): Map<*, *>? {
        val yrMiddleServiceResponse: YRMiddleServiceResponse<*> =
            YRMiddleServiceManager.request("yrcx://yrmainapp/get_app_build_config", mapOf<String, Any>()) ?: return null
        // A result comes back only when the response code is 1000 and the payload is a Map. Any
        // other code or payload type gives null.
        return if (yrMiddleServiceResponse.code == 1000) {
            val responsed = yrMiddleServiceResponse.responsed
            if (responsed is Map<*, *>) {
                responsed
            } else {
                null
            }
        } else {
            null
        }
    }

    fun getVersionName(): String? {
        return DataFormatUtil.parseParamAsString(getAppBuildConfig(), "version_name")
    }

    fun getVersionCode(): String? {
        return DataFormatUtil.parseParamAsString(getAppBuildConfig(), "version_code")
    }

    fun getSdkVersion(): String? {
        return YRCXSDK.getChannel()
    }

}
