/*
 * Defers a setAttr call: the device, command key and request are fixed at construction, and only
 * the result callback is supplied when invoke runs.
 */
package com.braderix.yripc.greendao.processor

import kotlin.jvm.internal.Lambda

internal class SetRxAttrLambda(
    private val deviceId: String,
    private val cmdKey: String,
    private val requestMap: Map<String, Any?>
) : Lambda<Unit>(1),
    Function1<(Map<String, Any?>) -> Unit, Unit> {
    override fun invoke(resultCallback: (Map<String, Any?>) -> Unit) {
        DeviceCmdApi.setAttr(deviceId, cmdKey, requestMap, resultCallback)
    }
}
