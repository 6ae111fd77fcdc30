package com.braderix.yripc.repository

import com.google.gson.reflect.TypeToken

/**
 * Named TypeToken for decoding a response body as Map<String, Any?>.
 */
class CreateObservableResponseData : TypeToken<MutableMap<String, Any?>>()
