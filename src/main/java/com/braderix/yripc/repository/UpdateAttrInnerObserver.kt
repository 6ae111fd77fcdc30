/*
 * An observer of Boolean values whose callbacks all do nothing, so subscribing with it discards
 * every value, error and completion.
 */
package com.braderix.yripc.repository

import rx.Observer

internal class UpdateAttrInnerObserver: Observer<Boolean> {
    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {

    }

    override fun onNext(t: Boolean?) {

    }

}
