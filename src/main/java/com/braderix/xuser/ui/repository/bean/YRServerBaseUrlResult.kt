/*
 * Holds a server result of named address strings, a region, an Int exist value and an optional
 * schema list.
 */
package com.braderix.xuser.ui.repository.bean

/**
 * Every String field is nullable yet defaults to an empty string, so an absent value may appear as
 * either.
 */
data class YRServerBaseUrlResult(
    var web: String? = "",
    var web_v3: String? = "",
    var p2p: String? = "",
    var s3: String? = "",
    var region: String? = "",
    var ss: String? = "",
    var exist: Int = 0,
    var mq: String? = "",
    var ms: String? = "",
    var ws: String? = "",
    var dc: String? = "",
    var hdns: String? = "",
    var schema: List<String>? = null,
)
