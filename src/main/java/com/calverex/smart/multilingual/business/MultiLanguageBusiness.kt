/*
 * Sends the chosen app language to the backend in one asynchronous, session-bound request and
 * passes the Boolean result to the caller's listener.
 */
package com.calverex.smart.multilingual.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class MultiLanguageBusiness : Business() {

    fun uploadAppLanguage(lang: String, listener: ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams("m.life.user.lang.update", "1.0").apply {
            sessionRequire = true
            putPostData("lang", lang)
        }
        asyncRequest(apiParams, Boolean::class.java, listener)
    }
}
