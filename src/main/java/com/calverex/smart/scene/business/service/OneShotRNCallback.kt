/*
 * Forwards success and failure to the wrapped callback at most once each, and only when entry came
 * from RN; otherwise the call is just logged. The two counters are separate, so one success and
 * one later failure can both pass. hasCalled reports whether either went through.
 */
package com.calverex.smart.scene.business.service

import com.calverex.smart.android.common.utils.L

open class OneShotRNCallback(
    override val actual: Callback,
    override val isEnterFromRN: Boolean
): RNCallback {
    /**
     * Counters stay at 0 or 1, because forwarding happens only while they are 0.
     */
    private var sucCalled = 0
    private var failureCalled = 0

    override fun success(vararg args: Any?) {
        if (isEnterFromRN && sucCalled == 0) {
            actual.success(*args)
            sucCalled += 1
        } else {
            L.e(TAG, "OneShotRNCallback success called more than once")
        }
    }

    override fun failure(vararg args: Any?) {
        if (isEnterFromRN && failureCalled == 0) {
            actual.failure(*args)
            failureCalled += 1
        } else {
            L.e(TAG, "OneShotRNCallback failure called more than once")
        }
    }

    fun hasCalled(): Boolean {
        return sucCalled > 0 || failureCalled > 0
    }

    companion object {
        private const val TAG = "SceneRNRouterService_OneShotRNCallback"
    }
}
