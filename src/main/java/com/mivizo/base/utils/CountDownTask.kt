/*
 * Runs one Android countdown at a time and sends the remaining milliseconds to a callback on each
 * tick, 0 on finish and -1 if setup throws. startCountdown has createTask check the arguments and
 * replace any held timer, cancelling it first, then starts the new timer; cancelCountdown stops
 * the held timer.
 */
package com.mivizo.base.utils

import android.os.CountDownTimer
import com.mivizo.logger.YRLog

class CountDownTask {
    private val TAG = CountDownTask::class.java.simpleName
    private var countDownTimer: CountDownTimer? = null

    private fun createTask(
        millisInFuture: Long, countDownInterval: Long,
        countDownCallback: ((untilFinishedMs: Long) -> Unit)
    ): Boolean {
        // A total shorter than one interval is rejected: for example, 500 ms with a 1000 ms
        // interval returns false without calling the callback.
        if (millisInFuture < 0 || countDownInterval < 0 || millisInFuture < countDownInterval) {
            return false
        }
        if (null != countDownTimer) {
            // Stops the old timer so it cannot keep ticking after its reference is overwritten.
            cancelCountdown()
        }
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                countDownCallback(millisUntilFinished)
            }

            override fun onFinish() {
                YRLog.log(TAG, "-->> onFinish")
                countDownCallback(0)
            }
        }
        return true
    }

    fun startCountdown(
        millisInFuture: Long, countDownInterval: Long,
        countDownCallback: ((untilFinishedMs: Long) -> Unit)
    ): Boolean {
        var errorFlag = false
        try {
            if (!createTask(
                    millisInFuture = millisInFuture,
                    countDownInterval = countDownInterval,
                    countDownCallback = countDownCallback
                )
            ) {
                return false
            }
            countDownTimer?.start()
        } catch (e: Exception) {
            // The exception is swallowed, and this flag turns it into a false return.
            errorFlag = true
            // -1 通知调用方启动失败
            countDownCallback(-1)
        }
        return !errorFlag
    }

    fun cancelCountdown() {
        try {
            countDownTimer?.cancel()
        } catch (e: Exception) {

        }
    }


}
