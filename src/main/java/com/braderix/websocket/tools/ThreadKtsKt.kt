@file:JvmName("ThreadKtsKt")

package com.braderix.websocket.tools

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * main thread handler
 */
val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 判断当前线程是否是 UI 线程。
 *
 * @return 是 UI 线程返回 true，否则返回 false。
 */
fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * 在主线程执行代码块。
 *
 * @param block 要执行的代码块。
 */
fun runOnMainThread(block: () -> Unit) {
    // Off the main thread the block is queued and runs later; on the main thread it runs
    // immediately, before this call returns.
    if (!isMainThread()) {
        mainThreadHandler.post(block)
    } else {
        block()
    }
}

/**
 * 在主线程执行代码块，延时执行。
 * @param delayMillis 延时时间，单位毫秒
 * @param block 要执行的代码块。
 */
fun runOnMainThreadDelayed(delayMillis: Long, block: () -> Unit): Boolean {
    // Always posted, even from the main thread, so the block runs no earlier than the delay.
    return mainThreadHandler.postAtTime(block, block, SystemClock.uptimeMillis() + delayMillis)
}

/**
 * remove interface in main thread
 */
fun removeMainThreadCallbacks(block: () -> Unit) { mainThreadHandler.removeCallbacksAndMessages(block) }
