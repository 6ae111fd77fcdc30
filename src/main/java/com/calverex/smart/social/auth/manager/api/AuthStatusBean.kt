/*
 * Holds an authorization status that fastjson reads from the "status" key; it defaults to UN_AUTH,
 * 0, when constructed without one.
 */
package com.calverex.smart.social.auth.manager.api

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AuthStatusBean @JvmOverloads constructor(
    @JSONField(name = "status")
    val status: Int? = UN_AUTH,
) {
    companion object {
        const val UN_AUTH = 0
    }
}
