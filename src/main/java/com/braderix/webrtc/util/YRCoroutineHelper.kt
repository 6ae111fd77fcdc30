/*
 * Runs one-shot actions on coroutine scopes and reports the outcome through an optional callback.
 * createTask delegates to createTaskInScope using a shared Dispatchers.Default scope.
 * createTaskInScope launches a coroutine that optionally waits, runs the action inside a flow, and
 * hands either the emitted result or a caught throwable to the callback on that scope's thread.
 * The single-thread helpers build daemon-threaded dispatchers and scopes, one of which is created
 * when the object initializes.
 */
package com.braderix.webrtc.util

import com.mivizo.logger.YRLog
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
import java.util.concurrent.Executors

object YRCoroutineHelper {

    private val TAG = YRCoroutineHelper::class.java.simpleName

    //默认线程
    private val defaultThreadScope =
        newSingleThreadScope("yr_default_coroutine_thread")

    //后台线程
    private val backgroundScope = CoroutineScope(Dispatchers.Default)

    //UI线程
    private val uiScope = CoroutineScope(Dispatchers.Main)

    fun createTask(
        delayTime: Long = 0,
        action: () -> Any?,
        callback: ((result: Any?, exception: Exception?) -> Unit)? = null
    ): Job {
        return createTaskInScope(
            backgroundScope,
            delayTime,
            action,
            callback
        )
    }

    fun createTaskInScope(
        scope: CoroutineScope,
        delayTime: Long,
        action: () -> Any?,
        callback: ((result: Any?, exception: Exception?) -> Unit)?
    ): Job {
        YRLog.log(
            TAG, "-->> createTask start"
        )
        // Cancelling the returned Job during the delay prevents the action from running.
        return scope.launch {
            flow {
                if (delayTime > 0) {
                    YRLog.log(
                        TAG, "-->> createTask delay"
                    )
                    delay(delayTime)
                }
                YRLog.log(
                    TAG, "-->> createTask run action"
                )
                // The action runs synchronously on the scope's thread; a null result is still
                // emitted and delivered as success with a null exception.
                emit(action())
            }.catch {
                YRLog.log(
                    TAG, "-->> createTask error $it"
                )
                callback?.invoke(null, Exception(it))
            }.collect {
                YRLog.log(
                    TAG, "-->> createTask finish result $it"
                )
                callback?.invoke(it, null)
            }
        }
    }

    fun newSingleThreadDispatcher(
        name: String
    ): ExecutorCoroutineDispatcher {
        // 单线程执行器，线程为守护线程
        return Executors.newSingleThreadExecutor { runnable ->
            val thread = Thread(runnable, name)
            // A daemon thread does not keep the JVM alive while the executor sits idle.
            thread.isDaemon = true
            thread
        }.asCoroutineDispatcher()
    }

    fun newSingleThreadScope(
        name: String
    ): CoroutineScope {
        // Each call creates a new thread-backed dispatcher, and CoroutineScope adds a plain Job,
        // so an uncaught failure in one child cancels the whole scope.
        return CoroutineScope(
            newSingleThreadDispatcher(name)
        )
    }

}
