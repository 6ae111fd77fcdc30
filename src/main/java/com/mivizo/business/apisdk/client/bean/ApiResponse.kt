/*
 * Holds a response code, an optional message and a nullable payload of type T.
 */
package com.mivizo.business.apisdk.client.bean

data class ApiResponse<T>(
    var code: Int,
    var message: String?,
    var data: T?
)
