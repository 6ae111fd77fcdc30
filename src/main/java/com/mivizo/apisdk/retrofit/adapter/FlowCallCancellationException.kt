package com.mivizo.apisdk.retrofit.adapter

import java.util.concurrent.CancellationException
import retrofit2.Response

/**
 * Ends a request's flow that got no usable answer. [response] is the HTTP response when the server
 * answered (with an error status or no body) and null when no answer came; the message holds the
 * error body, or the failure's message. Being a cancellation, it doesn't crash a coroutine that
 * leaves it uncaught.
 */
class FlowCallCancellationException(val response: Response<*>?, message: String?, cause: Throwable? = null) :
    CancellationException(message) {
    init {
        cause?.let { initCause(it) }
    }
}
