/*
 * Wraps an RxJava Action1 so that an Exception thrown by callS is logged and printed instead of
 * propagating.
 */
package com.dorbevo.sdk.asynchronous.extension

import com.mivizo.logger.YRLog
import rx.functions.Action1

abstract class Action1S<T> : Action1<T> {
    override fun call(t: T?) {
        try {
            callS(t)
        } catch (e: Exception) {
            YRLog.log("Action1S", "onErrorS e: \n $e")
            e.printStackTrace()
        }
    }

    abstract fun callS(t: T?)
}
