/*
 * Turns flows of OkHttp response bodies into parsed objects, raw strings or a wrapped JSON string.
 * Each converter reads every non-null body once with string() and skips null bodies. On any
 * upstream or parsing exception it emits one fallback value, either null or an error model as
 * JSON, and then completes. Async variants add flowOn(Dispatchers.IO) so collecting and reading
 * run on the IO dispatcher.
 */
package com.mivizo.business.apisdk.utils

import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.client.bean.YRApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

inline fun <reified T : Any> Flow<ResponseBody?>.transformResponse(): Flow<YRApiResponse<T>?> {
    // The anonymous TypeToken subclass keeps the full generic type YRApiResponse<T> at runtime
    // because T is reified.
    return transformResponse(object : TypeToken<YRApiResponse<T>>() {})
}

inline fun <reified T : Any> Flow<ResponseBody?>.transformResponse(typeToken: TypeToken<T>): Flow<T?> {
    return flow {
        collect {
            // string() consumes the body, so it can be read only once; a null body emits nothing
            // rather than null.
            val body = it?.string() ?: return@collect
            emit(JsonConvertUtil.convertData<T>(body, typeToken))
        }
    }.catch {
        emit(null)
    }
}

inline fun <reified T : Any> Flow<ResponseBody?>.transformResponse(clazz: Class<T>): Flow<T?> {
    return flow {
        collect {
            val body = it?.string() ?: return@collect
            emit(JsonConvertUtil.convertData<T>(body, clazz))
        }
    }.catch {
        emit(null)
    }
}

inline fun Flow<ResponseBody?>.transformResponseContentAsync(): Flow<String?> {
    return transformResponseContent().flowOn(Dispatchers.IO).catch {
        emit(null)
    }
}

inline fun Flow<ResponseBody?>.transformResponseContent(): Flow<String?> {
    return flow<String?> {
        collect {
            val body = it?.string() ?: return@collect
            emit(body)
        }
    }.catch {
        emit(null)
    }
}

inline fun Flow<ResponseBody?>.transformAsResponseModelAsync(): Flow<String> {
    return transformAsResponseModel().flowOn(Dispatchers.IO)
}

/**
 * 转换为原回调的ResponseModel
 */
inline fun Flow<ResponseBody?>.transformAsResponseModel(): Flow<String> {
    return flow {
        collect {
            it ?: return@collect
            // The body is inserted unescaped, so the result is JSON only if the body is; a body
            // [1] yields {"httpCode":200, "msg":"", "data":[1]}.
            val responseModel = "{\"httpCode\":200, \"msg\":\"\", \"data\":%s}"
            emit(String.format(responseModel, it.string()))
        }
    }.catch { exception ->
                emit(JsonConvertUtil.convertToJson(YRApiSdkUtil.convertResponseModel(exception)).orEmpty())
            }
}
