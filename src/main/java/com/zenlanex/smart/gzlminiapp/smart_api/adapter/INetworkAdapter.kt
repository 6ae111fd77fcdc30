/*
 * Issues versioned API requests, either asynchronously through a listener or synchronously with a
 * nullable result wrapper.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface INetworkAdapter {

    fun <T: Any> asyncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>, listener: OnResponseListener<T>)

    fun <T: Any> syncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>): BusinessResultWrapper<T>?

    fun setContainerVersionHeader(version: String)

    /**
     * Typed as Any, so callers must cast the client.
     */
    fun getOkHttpClient(): Any
}
