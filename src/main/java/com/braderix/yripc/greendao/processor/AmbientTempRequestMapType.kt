/*
 * Gson type token that keeps the generic String-keyed map type at runtime.
 */
package com.braderix.yripc.greendao.processor

import com.google.gson.reflect.TypeToken

internal class AmbientTempRequestMapType : TypeToken<Map<String, Any?>>()
