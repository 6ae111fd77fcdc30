/*
 * Holds a response code, a non-null msg string and a payload of type T.
 */
package com.mivizo.business.apisdk.client.bean

data class YRApiResponse<T>(
    var code: Int,
    var msg: String,
    var data: T
)
