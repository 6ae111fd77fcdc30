/*
 * Holds a new token pair and expire_time, defaulting to empty strings and zero.
 */
package com.braderix.xuser.ui.repository.bean

data class YRRefreshTokenResult(
    var api_token: String? = "",
    var refresh_token: String? = "",
    var expire_time: Int = 0
)
