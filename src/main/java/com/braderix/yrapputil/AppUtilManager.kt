/*
 * Wraps YRMiddleServiceManager route calls for reading app build info, opening pages and settings,
 * and reading or writing YRUIBussinessManger.liveFlag. The build-config getters make a synchronous
 * request and treat only response code 1000 with a map payload as success. The page openers send
 * asynchronous requests and report the outcome to an optional callback through invokeIfSuccess.
 * The async openPage returns true right after dispatch, whatever the later result. openPageSync
 * instead waits for the response, and it uses a different route.
 */
package com.braderix.yrapputil

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.yruibusiness.YRUIBussinessManger
import com.braderix.yrapputil.helper.YRAppProcessorHelper

object AppUtilManager {
    /** For callers written against the former singleton class. */
    val instance: AppUtilManager
        get() = this

    fun initProcessor() {
        YRAppProcessorHelper.init()
    }

    /**
     * Returns null when the response is missing, its code isn't 1000, or responsed isn't a Map;
     * the cast is unchecked, so key and value types aren't verified.
     */
    fun getAppBuildConfig(): Map<String, Any?>? {
        val response = YRMiddleServiceManager.request("yrcx://yrmainapp/get_app_build_config", emptyMap())
       return if (response != null && response.code == 1000) {
            if (response.responsed is Map<*, *>){
                response.responsed as Map<String, Any?>
            }else{
               null
           }
        } else {
            null
        }
    }

    /**
     * Each getter makes a fresh synchronous request for the whole build config; empty when the
     * request fails or the key is absent.
     */
    fun getVersionCode(): String {
        return DataFormatUtil.parseParamAsString(getAppBuildConfig(), "version_code")
    }

    fun getVersionName(): String {
        return DataFormatUtil.parseParamAsString(getAppBuildConfig(), "version_name")
    }

    fun getApplicationId(): String {
        return DataFormatUtil.parseParamAsString(getAppBuildConfig(), "application_id")
    }


    fun openHomePage(data: Map<String, Any?>? = null, callback: ((Boolean) -> Unit)? = null) {
        openPage("home_page", data, callback)
    }

    fun openMainPage(callback: ((Boolean) -> Unit)? = null) {
        openHomePage(null, callback)
    }

    /**
     * Passes no callback and returns openPage's immediate true, not the real outcome.
     */
    fun tryOpenHomePage(data: Map<String, Any?>?):Boolean {
        return openPage("home_page", data)
    }

    fun openSettings(uri:String = "") {
        // The response is ignored, so the caller gets no signal of success or failure.
        YRMiddleServiceManager.requestAsync("yrcx://yrnative/opensetting", mapOf("uri" to uri)){ response ->

        }
    }

    fun openPage(pageKey: String, data: Map<String, Any?>? = null, callback: ((Boolean) -> Unit)? = null): Boolean {
        YRMiddleServiceManager.requestAsync("yrcx://yrxhome/open_page", mapOf("pageKey" to pageKey ,  "data" to data)){
            response ->
            invokeIfSuccess(callback, response)
        }
        return true
    }

    fun openPageSync(pageKey: String, data: Map<String, Any?>?):Boolean {
        // Blocks until the response arrives and sends to the yrxuser route, while openPage uses
        // yrxhome.
        val response = YRMiddleServiceManager.request("yrcx://yrxuser/open_page", mapOf("pageKey" to pageKey ,  "data" to data))
        return response != null && response.code == 1000
    }

    fun setUiBusinessState(flag:Int) {
        // Writes a shared global flag that getUiBusinessState reads back from the same field.
        YRUIBussinessManger.liveFlag = flag
    }

    fun getUiBusinessState():Int{
       return YRUIBussinessManger.liveFlag
    }
}

/**
 * File-private helper. With a null callback it does nothing; otherwise it passes true only for a
 * non-null response with code 1000, so code 500 or a null response gives false.
 */
private fun invokeIfSuccess(function: ((Boolean) -> Unit)?, data: YRMiddleServiceResponse<*>?) {
    if (function != null) {
        val isSucess = (data != null && data.code == 1000)
        function.invoke(isSucess)
    }
}
