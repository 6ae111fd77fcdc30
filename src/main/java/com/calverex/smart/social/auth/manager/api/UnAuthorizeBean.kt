/*
 * Carries the unbound flag that fastjson reads from the "unbound" key; it is false when omitted.
 */
package com.calverex.smart.social.auth.manager.api

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class UnAuthorizeBean @JvmOverloads constructor(
    @JSONField(name = "unbound")
    val unbound: Boolean? = false,
)
