/*
 * Passes every attribute map it receives straight to the wrapped callback, unchanged.
 */
package com.braderix.yripc.middleservice.manager

internal class WebrtcDeviceAttributeMapForwarder(private val resultCallback: (Map<String, Any?>) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(it: Map<String, Any?>) {
        resultCallback.invoke(it)
    }
}
