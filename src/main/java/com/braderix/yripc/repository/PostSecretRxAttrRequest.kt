/*
 * Holds a path, parameters and headers, and when invoked sends them through
 * WebApi.requestPostSecret, the same call PostSecretRequest makes, passing the callback straight
 * on.
 */
package com.braderix.yripc.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse

internal class PostSecretRxAttrRequest(
    private val path: String,
    private val requestParams: Map<String, Any?>,
    private val headers: Map<String, String>,
): ((YRMiddleServiceResponse<Any?>) -> Unit) -> Unit {
    override fun invoke(callback: (YRMiddleServiceResponse<Any?>) -> Unit) {
        WebApi.requestPostSecret(path, requestParams, headers, callback)
    }
}
