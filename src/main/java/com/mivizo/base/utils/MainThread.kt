package com.mivizo.base.utils

import android.os.Handler
import android.os.Looper

/** Handler of the main thread. */
val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [func] on the main thread after [delay] ms. With no delay it runs at once when called on the
 * main thread, and is posted otherwise.
 */
fun mainThread(delay: Long = 0, func: () -> Unit) {
    if (delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
        func()
    } else {
        mainThreadHandler.postDelayed(func, delay.coerceAtLeast(0))
    }
}

/** Whether the caller runs on the main thread. */
fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
