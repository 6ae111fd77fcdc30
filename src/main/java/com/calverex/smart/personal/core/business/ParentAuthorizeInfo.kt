/*
 * Response holder for parent authorization info; @Keep stops shrinking from renaming it.
 */
package com.calverex.smart.personal.core.business

import androidx.annotation.Keep

@Keep
data class ParentAuthorizeInfo (
    val uid: String,
    val authorizeResult: Int,
    val expireTime: Long,
    val verifyType: Int
)
