/*
 * Leaves onNext and onCompleted to subclasses and routes onError through onErrorS, logging and
 * printing any Exception it throws rather than rethrowing.
 */
package com.dorbevo.sdk.asynchronous.extension

import com.mivizo.logger.YRLog
import rx.Observer

abstract class ObserverS<T> : Observer<T> {
    override fun onError(e: Throwable?) {
        try {
            onErrorS(e)
        } catch (exception: Exception) {
            YRLog.log("ObserverS", "onErrorS e: \n $exception")
            exception.printStackTrace()
        }
    }

    abstract fun onErrorS(e: Throwable?)
}
