/*
 * Reports whether an expiry time in epoch milliseconds lies strictly before the current clock.
 */
package com.calverex.smart.panel.common.policyAuthorize.utils

object VerifyExpireTimeHelper {

    fun isExpired(expireTime: Long): Boolean {
        val current = System.currentTimeMillis()
        return (expireTime < current)
    }
}
