package com.calverex.android.universal.apimanager2

import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.AnyThread
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Proxies the invocations onto a dedicated handler thread
 */
internal class ApiInvoker {

    /**
     * Whether the invoker has been destroyed
     */
    var destroyed: Boolean = false

    /**
     * The lock for blocking [invokeBlocking]
     */
    val blockingLock = ReentrantLock()

    /**
     * A lazily loaded api thread
     */
    val apiThread: HandlerThread by lazy {
        HandlerThread("TUNI_API_Thread").apply { start() }
    }

    /**
     * The message handler that executes the api logic
     */
    val apiHandler: Handler by lazy {
        Handler(apiThread.looper)
    }

    /**
     * Should be called on destroy
     */
    fun destroy() {
        // Both sides are Thread objects, so this compares the current thread with the
        // HandlerThread by identity.
        if (Thread.currentThread() !== apiThread) {
            throw IllegalStateException("destroy() must be called from the API thread")
        }
        destroyed = true
        apiThread.quitSafely()
    }

    /**
     * Invokes the given action asynchronously
     */
    @AnyThread
    fun invokeNonBlocking(action: () -> Unit) {
        // Runs inline on the API thread to avoid a deadlock or reordering behind queued work;
        // elsewhere it is posted.
        if (Thread.currentThread() === apiThread) {
            if (!destroyed) {
                action.invoke()
            }
        } else {
            apiHandler.post {
                if (!destroyed) {
                    action.invoke()
                }
            }
        }
    }

    /**
     * Invokes the given action synchronously, will timeout after [SYNC_INVOKE_TIMEOUT]
     */
    @AnyThread
    fun <T> invokeBlocking(action: () -> T?): T? {
        // Waiting on the API thread for work posted to itself would never finish, so it runs
        // directly.
        if (Thread.currentThread() === apiThread) {
            return action.invoke()
        }
        val lock = blockingLock.newCondition()
        @Suppress("UNCHECKED_CAST")
        val data = arrayOfNulls<Any>(1) as Array<T?>
        // The lock is held before posting so the handler cannot signal before await starts
        // waiting; await releases it.
        blockingLock.withLock {
            apiHandler.post {
                data[0] = action.invoke()
                blockingLock.withLock {
                    lock.signal()
                }
            }
            // On timeout, null is returned and the posted action may still run later. The
            // destroyed flag is not checked here.
            lock.await(SYNC_INVOKE_TIMEOUT, TimeUnit.MILLISECONDS)
            return data[0]
        }
    }

    companion object {

        /**
         * The timeout value of [invokeBlocking], in milliseconds
         */
        const val SYNC_INVOKE_TIMEOUT = 5000L

        /**
         * The timeout value of asynchronous invocations, in milliseconds
         */
        const val ASYNC_INVOKE_TIMEOUT = 10000L

    }
}
