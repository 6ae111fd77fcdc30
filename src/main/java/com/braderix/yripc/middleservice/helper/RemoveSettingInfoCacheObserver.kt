/*
 * Observer that passes each emitted Boolean to onSettingInfoCacheRemoved, which is an empty hook;
 * completion and errors are both ignored here.
 */
package com.braderix.yripc.middleservice.helper

import rx.Observer

class RemoveSettingInfoCacheObserver : Observer<Boolean> {
    override fun onNext(t: Boolean) {
        onSettingInfoCacheRemoved(t)
    }
    override fun onCompleted() {}
    override fun onError(throwable: Throwable?) {}
    fun onSettingInfoCacheRemoved(result: Boolean){}
}
