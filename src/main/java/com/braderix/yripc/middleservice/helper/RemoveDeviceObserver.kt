/*
 * Observer that passes each emitted Boolean to onDeviceRemoved, which is an empty hook; completion
 * and errors are ignored.
 */
package com.braderix.yripc.middleservice.helper

import rx.Observer

class RemoveDeviceObserver: Observer<Boolean> {
    override fun onNext(t: Boolean) {
        onDeviceRemoved(t)
    }
    override fun onCompleted() {}
    override fun onError(throwable: Throwable?) {}
    fun onDeviceRemoved(result: Boolean){}
}
