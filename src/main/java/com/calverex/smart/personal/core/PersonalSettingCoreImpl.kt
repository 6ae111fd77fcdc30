/*
 * Sends the language-debug resource request through one Business instance that lives as long as
 * this object. The parsed LanguageResourceBean goes to the caller's listener.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LanguageResourceBean

class PersonalSettingCoreImpl : IPersonalSettingCore {
    private val business = Business()

    // The tree names no API for it: this name is chosen here.
    override fun getLangDebugUpdateResourceUrl(locale: String, listener: Business.ResultListener<LanguageResourceBean>) {
        val params = ApiParams("m.life.app.lang.debug.resource.get", "1.0")
        // The call is made only for a signed-in session.
        params.sessionRequire = true
        params.putPostData("lang", locale)
        // The answer is parsed as LanguageResourceBean, whose fileUrl is where the updated strings
        // can be downloaded.
        business.asyncRequest(params, LanguageResourceBean::class.java, listener)
    }
}
