/*
 * Extends an RxJava Subscriber so that onError delegates to onErrorS; an Exception thrown there is
 * logged and printed, and onError then returns normally.
 */
package com.dorbevo.sdk.asynchronous.extension

import com.mivizo.logger.YRLog
import rx.Subscriber

abstract class SubscriberS<T> : Subscriber<T>() {
    override fun onError(e: Throwable?) {
        try {
            onErrorS(e)
        } catch (exception: Exception) {
            YRLog.log("SubscriberS", "onErrorS e: \n $exception")
            exception.printStackTrace()
        }
    }

    abstract fun onErrorS(e: Throwable?)
}
