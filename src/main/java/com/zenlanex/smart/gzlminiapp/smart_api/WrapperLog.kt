/*
 * Debug logging entry point whose body discards every message, including null.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

object WrapperLog {
    @JvmStatic
    fun d(msg: String?) {
    }
}
