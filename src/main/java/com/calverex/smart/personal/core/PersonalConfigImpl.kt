/*
 * Lets a remote tangram configuration override personal-center links. A local LinkBean is built
 * from the given link and visibility, and a value stored under the key in the personcenter:config
 * group replaces it when present.
 */
package com.calverex.smart.personal.core

import com.google.gson.reflect.TypeToken
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.thingtangramapi.TangramApiService

object PersonalConfigImpl {
    private const val GROUP = "personcenter:config"

    /**
     * Falls back to the locally built bean when the service, the group path or the stored value is
     * missing. The local bean is also passed to value as its second argument.
     */
    fun dynamicLinkConfig(key: String?, link: String?, show: Boolean = true): LinkBean {
        val linkBean = LinkBean(link, show)
        val tangramApiService = MicroContext.findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?
        tangramApiService?.path(GROUP)?.value(key, linkBean, object : TypeToken<LinkBean?>() {})?.let {
            return it
        }
        return linkBean
    }

    /**
     * Overload that forwards the enum's key string.
     */
    fun dynamicLinkConfig(key: PersonalLinkConfig, link: String?, show: Boolean = true): LinkBean {
        return dynamicLinkConfig(key.key, link, show)
    }
}
