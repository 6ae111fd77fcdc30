package com.tencent.ai.tvs

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/** Runs an SDK call whose answer comes on the main looper, idling the looper until it comes. */
fun <T> awaitAnswer(call: (answer: (T) -> Unit) -> Unit): T {
    val box = AtomicReference<Any?>()
    val latch = CountDownLatch(1)
    call { value ->
        box.set(value)
        latch.countDown()
    }
    val deadline = System.currentTimeMillis() + 15_000
    while (latch.count > 0 && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        latch.await(10, TimeUnit.MILLISECONDS)
    }
    assertTrue("no answer in time", latch.count == 0L)
    @Suppress("UNCHECKED_CAST")
    return box.get() as T
}
