package com.calverex.smart.space.container.ext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a load in this scope (a view model's: on the main thread); an error it throws goes to
 * [error] instead of the scope, a cancel ends it quietly.
 */
fun CoroutineScope.launchDataLoad(
    error: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error(e)
    }
}
