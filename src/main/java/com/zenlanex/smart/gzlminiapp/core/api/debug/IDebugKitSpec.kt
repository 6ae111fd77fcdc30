package com.zenlanex.smart.gzlminiapp.core.api.debug

/** The debug kit's hook into a mini app page: runs a script in it. */
interface IDebugKitSpec {

    fun evaluateScript(script: String?)
}
