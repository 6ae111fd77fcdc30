/*
 * Variant of JsScript that exposes source and cached code as ByteBuffers.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

import java.nio.ByteBuffer

interface MappedJsScript : JsScript {
    fun getScriptContentBuffer(): ByteBuffer?

    fun getCachedCode(): ByteBuffer?
}
