/*
 * Plugs into Retrofit as a call adapter factory. get claims only methods whose return type is Flow
 * and makes a BodyCallAdapter for the element type. adapt wraps the call in a flow that, on each
 * collection, clones it and suspends in awaitBody until Retrofit's callback answers. A 2xx
 * response with a body is emitted; anything else throws FlowCallCancellationException.
 */
package com.mivizo.apisdk.retrofit.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a Retrofit interface method return `Flow<T>`: each collection sends the request once and
 * emits the response body. A failed request ends the flow with [FlowCallCancellationException];
 * cancelling the collector cancels the request.
 */
class FlowCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for this method.
        if (getRawType(returnType) != Flow::class.java) return null
        require(returnType is ParameterizedType) { "Flow return type must be parameterized as Flow<Foo>" }
        // For Flow<User> this gives User, which becomes responseType and so the type the converter
        // parses the body into.
        return BodyCallAdapter<Any>(getParameterUpperBound(0, returnType))
    }

    private class BodyCallAdapter<T : Any>(private val bodyType: Type) : CallAdapter<T, Flow<T>> {
        override fun responseType(): Type = bodyType

        /**
         * A Call can run only once, so each collection clones it. Collecting twice sends two
         * requests.
         */
        override fun adapt(call: Call<T>): Flow<T> = flow { emit(call.clone().awaitBody()) }
    }

    companion object {
        @JvmStatic
        fun create() = FlowCallAdapterFactory()
    }
}

private suspend fun <T : Any> Call<T>.awaitBody(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                continuation.resume(body)
            } else {
                // For example, a 404 with an empty error body falls back to response.message(),
                // the HTTP status message.
                val message = if (response.isSuccessful) "response body is null" else response.errorBody()?.string()
                continuation.resumeWithException(FlowCallCancellationException(response, message ?: response.message()))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Network or parsing failures have a null response and keep the original throwable as
            // the cause.
            continuation.resumeWithException(FlowCallCancellationException(null, t.message ?: t.toString(), t))
        }
    })
}
