/*
 * Nullable error code and message, used as SocketResponse's error field.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class Error(
    val code: String?,
    val message: String?,
)
