package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * A script identified by scriptPath whose precompiled cache is kept up to date through the two
 * methods below.
 */
interface JsScript {
    val scriptPath: String

    /**
     * use script.updateCachedCode method to update cache after [JSEngine] precompiled it.
     *
     * @param cachedCode precompiled code, which can accelerate execution speed in next time
     */
    fun updateCachedCode(cachedCode: ByteArray)

    /**
     * drop cache code by using this method, and update cache again, when js code is updated.
     */
    fun clearCachedCode()
}
