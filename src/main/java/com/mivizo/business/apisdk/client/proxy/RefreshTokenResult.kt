/*
 * Holds nullable api_token, refresh_token and expire_time values, each defaulting to null.
 */
package com.mivizo.business.apisdk.client.proxy

data class RefreshTokenResult(
    var api_token: String? = null,
    var refresh_token: String? = null,
    var expire_time: Long? = null
)
