// Stand-in for Longan (see Application.kt): running code on the main thread.
package com.dylanc.longan

import android.os.Handler
import android.os.Looper

private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [block] now when on the main thread, else posts it to the main thread. */
fun mainThread(block: () -> Unit) {
  if (Looper.myLooper() == Looper.getMainLooper()) block() else mainThreadHandler.post(block)
}

/** Runs [block] on the main thread after [delayMillis]. */
fun mainThread(delayMillis: Long, block: () -> Unit) = mainThreadHandler.postDelayed(block, delayMillis)
