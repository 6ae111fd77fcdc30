/*
 * Offers a coroutine scope that survives cancellation: every read of its context passes through a
 * getter that swaps in a fresh main-thread scope when the current one is inactive.
 */
package com.calverex.smart.device.offlinereminder.usecase.service.extention

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

class MicroServiceScope : CoroutineScope {
    private var _scope: CoroutineScope = MainScope()
    /**
     * After cancel(), the next read of coroutineContext returns a new live Job instead of the
     * cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope: CoroutineScope
        get() {
            // Recreate the scope once the previous one has been cancelled
            if (!_scope.isActive) {
                _scope = MainScope()
            }

            return _scope
        }

}
