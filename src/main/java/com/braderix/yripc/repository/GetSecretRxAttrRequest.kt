/*
 * Holds a path, parameters and headers, and when invoked sends them through
 * WebApi.requestGetSecret, the same call GetSecretRequest makes, passing the callback straight on.
 */
package com.braderix.yripc.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse

internal class GetSecretRxAttrRequest(
    private val path: String,
    private val requestParams: Map<String, Any?>,
    private val headers: Map<String, String>,
): ((YRMiddleServiceResponse<Any?>) -> Unit) -> Unit {
    override fun invoke(callback: (YRMiddleServiceResponse<Any?>) -> Unit) {
        WebApi.requestGetSecret(path, requestParams, headers, callback)
    }
}
