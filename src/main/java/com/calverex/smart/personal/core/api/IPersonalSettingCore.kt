package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.LanguageResourceBean

/** The settings' cloud calls. */
interface IPersonalSettingCore {
    /** The address of the updated strings of the language [locale] (developers' language debugging). */
    fun getLangDebugUpdateResourceUrl(locale: String, listener: Business.ResultListener<LanguageResourceBean>)
}
