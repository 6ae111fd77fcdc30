/*
 * Extends JsScript with script source as a String plus byte-array cached code.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

interface FileJsScript : JsScript {
    fun getScriptContent(): String
    fun getCachedCode(): ByteArray?
}
