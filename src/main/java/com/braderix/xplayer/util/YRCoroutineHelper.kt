/*
 * Offers shared coroutine scopes and a helper that runs a function in a coroutine, after an
 * optional delay, and reports the result or error to a callback. The single-thread scope comes
 * from the daemon-thread executor factory below.
 */
package com.braderix.xplayer.util

import com.mivizo.logger.YRLog
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

object YRCoroutineHelper {

    private val tag = this::class.java.simpleName

    /**
     * Coroutines launched here share one daemon thread, so their code never runs in parallel.
     */
    val singleThreadScope = newSingleThreadScope("yr_default_coroutine_thread")
    val ioScope = CoroutineScope(Dispatchers.IO)
    val computeScope = CoroutineScope(Dispatchers.Default)

    /**
     * Runs on ioScope; a delayTime of zero or less skips the wait.
     */
    fun createTask(delayTime: Long = 0, action: () -> Any?, callback: ((Any?, Exception?) -> Unit)? = null): Job {
        return launchTask(ioScope, delayTime, action, callback)
    }

    // Runs the action after the optional delay; the callback gets either the result or the wrapped error.
    fun launchTask(scope: CoroutineScope, delayTime: Long, action: () -> Any?, callback: ((Any?, Exception?) -> Unit)?): Job {
        YRLog.c(tag, "-->> createTask start")
        return scope.launch {
            flow<Any?> {
                if (delayTime > 0) {
                    YRLog.c(tag, "-->> createTask delay")
                    delay(delayTime)
                }
                YRLog.c(tag, "-->> createTask run action")
                emit(action.invoke())
            }.catch {
                YRLog.c(tag, "-->> createTask error $it")
                // Exception(it) makes the throwable its cause, so even a thrown Exception arrives
                // wrapped.
                callback?.invoke(null, Exception(it))
            }.collect {
                YRLog.c(tag, "-->> createTask finish result $it")
                callback?.invoke(it, null)
            }
        }
    }

    fun newSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher {
        val executor = Executors.newSingleThreadExecutor { r -> newDaemonThread(name, r) }
        return executor.asCoroutineDispatcher()
    }

    private fun newDaemonThread(name: String, r: Runnable): Thread {
        val t = Thread(r, name)
        // Daemon threads do not keep the JVM running.
        t.isDaemon = true
        return t
    }

    fun newSingleThreadScope(name: String) = CoroutineScope(newSingleThreadDispatcher(name))
}
