/*
 * An observer of Boolean values whose callbacks all do nothing, so every value, error and
 * completion is ignored.
 */
package com.braderix.yripc.repository

import rx.Observer

internal class UpdateAttrObserver: Observer<Boolean> {
    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {

    }

    override fun onNext(t: Boolean?) {

    }

}
