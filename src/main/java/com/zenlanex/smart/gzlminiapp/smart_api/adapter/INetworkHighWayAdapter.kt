/*
 * Sends highway API requests, either with a parameter object or by API name and method, and
 * supplies the highway access token.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import com.calverex.android.universal.base.TUNIContext

interface INetworkHighWayAdapter {

    /**
     * Results arrive through OnResponseListener, the same listener type that INetworkAdapter uses.
     */
    fun <T: Any> asyncRequest(params: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>)

    fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any>,
        method: String,
        callback: OnHighwayRequestCallback
    )

    fun get_CONST_ACCESS_TOKEN_KEY(): String?


    fun requestHighwayToken(listener: OnHighwayTokenListener)

    fun getAccessToken(): String?
}
