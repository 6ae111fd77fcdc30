/*
 * Runs a blocking action in a coroutine, optionally after a delay, and reports its result or
 * failure through a callback. createTask sends work to a scope on the IO dispatcher. launchTask
 * accepts any scope and wraps the action in a flow that emits one value, so that catch sees
 * failures from both the delay and the action. It also builds scopes over single-thread daemon
 * executors.
 */
package com.braderix.util

import com.mivizo.logger.YRLog

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object YRCoroutineHelper {

    private val tag = YRCoroutineHelper::class.java.simpleName

    private val defaultThreadScope = createScope("yr_default_coroutine_thread")
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val defaultScope = CoroutineScope(Dispatchers.Default)

    fun createTask(
        delayTime: Long = 0,
        action: () -> Any?,
        callback: ((Any?, Exception?) -> Unit)? = null
    ): Job {
        return launchTask(ioScope, delayTime, action, callback)
    }

    fun launchTask(
        scope: CoroutineScope,
        delayTime: Long,
        action: () -> Any?,
        callback: ((Any?, Exception?) -> Unit)?
    ): Job {
        YRLog.log(tag, "-->> createTask start")
        // The callback runs on the scope's dispatcher, so with createTask it runs on an IO thread,
        // not the caller's thread.
        return scope.launch {
            flow {
                if (delayTime > 0) {
                    YRLog.log(tag, "-->> createTask delay")
                    delay(delayTime)
                }
                YRLog.log(tag, "-->> createTask run action")
                val result = action()
                emit(result)
            }.catch { e ->
                YRLog.log(tag, "-->> createTask error $e")
                // The throwable is wrapped as the cause of a new Exception. The flow then
                // completes without emitting, so the collect callback is skipped. An exception
                // thrown by the callback inside collect is downstream of catch and is not handled
                // here.
                callback?.invoke(null, Exception(e))
            }.collect { result ->
                YRLog.log(tag, "-->> createTask finish result $result")
                callback?.invoke(result, null)
            }
        }
    }

    // Single-thread dispatcher whose worker is a daemon thread with the given name
    fun newSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher {
        return Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } }.asCoroutineDispatcher()
    }

    fun createScope(name: String): CoroutineScope {
        // Each call creates its own executor, so every scope gets a separate worker thread.
        val dispatcher = newSingleThreadDispatcher(name)
        return CoroutineScope(dispatcher)
    }
}
