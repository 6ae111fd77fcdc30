/*
 * Serializable route parsed from a URL: only routeType and link are mutable, the other fields
 * default to null, and toString prints every field with its label.
 */
package com.calverex.smart.personal.core.bean

import java.io.Serializable

//URL数据解析
data class RouteInfo(var routeType: Int,
                     val pid: String? = null,
                     val i18nTime: Long? = null,
                     val uiinfo: String? = null,
                     var link: String? = null): Serializable {

    override fun toString(): String {
        return "routeType:$routeType, pid:$pid, i18nTime:$i18nTime, uiinfo:$uiinfo, link:$link"
    }
}
