/*
 * Reply envelope with result, error and id; platform and jsonrpc are fixed, token is set
 * afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class SocketResponse(
    val result: Any? = null,
    val error: Error? = null,
    val id: String? = null
) {
    var token: String? = null
    val platform: String = "Android"
    val jsonrpc: String = "2.0"
}
