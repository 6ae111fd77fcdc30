/*
 * Observer with no behavior: every value, completion and error is ignored.
 */
package com.braderix.yripc.middleservice.helper

import rx.Observer

class UpdateAttrObserver : Observer<Boolean> {
    override fun onNext(t: Boolean?) {
    }
    override fun onCompleted() {}
    override fun onError(throwable: Throwable?) {}
}
