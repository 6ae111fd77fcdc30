/*
 * Holds a path, parameters and headers, and when invoked with a callback sends them as a normal
 * POST through WebApi, passing the callback straight on.
 */
package com.braderix.yripc.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse

internal class PostNormalRequest(
    private val path: String,
    private val requestParams: Map<String, Any?>,
    private val headers: Map<String, String>,
): ((YRMiddleServiceResponse<Any?>) -> Unit) -> Unit {
    override fun invoke(callback: (YRMiddleServiceResponse<Any?>) -> Unit) {
        WebApi.requestPostNormal(path, requestParams, headers, callback)
    }
}
