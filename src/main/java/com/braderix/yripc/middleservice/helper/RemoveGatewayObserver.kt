/*
 * Observer that passes each emitted Boolean to onGatewayRemoved, which is an empty hook;
 * completion and errors are both ignored.
 */
package com.braderix.yripc.middleservice.helper

import rx.Observer

class RemoveGatewayObserver : Observer<Boolean> {
    override fun onNext(t: Boolean) {
        onGatewayRemoved(t)
    }
    override fun onCompleted() {}
    override fun onError(throwable: Throwable?) {}
    fun onGatewayRemoved(result: Boolean){}
}
