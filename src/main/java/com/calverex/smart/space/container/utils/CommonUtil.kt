/*
 * Runs a callback on the main thread no earlier than leastTime milliseconds after a given start
 * time.
 */
package com.calverex.smart.space.container.utils

import android.os.Handler
import android.os.Looper

object CommonUtil {

    /**
     * 辅助函数：确保函数最小执行时间。
     * 如果执行时间未达到最小执行时间，则延迟执行直到达到最小执行时间。
     *
     * @param startTime 函数开始执行的时间戳。
     * @param leastTime 最小执行时间。
     * @param doFun 需要执行的函数体。
     */
    fun delayAtLeastTimeWhenFinish(startTime: Long, leastTime: Long = 500L, doFun: () -> Unit) {
        // Started 200 ms ago with leastTime 500 gives a delay of 300. Started 700 ms ago gives 0.
        val delay = (System.currentTimeMillis() - startTime).let {
            if (it <= leastTime) {
                leastTime - it
            } else {
                0L
            }
        }

        // Even with a delay of 0 the callback is posted rather than run inline, so it always runs
        // later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            doFun.invoke()
        }, delay)
    }

}
