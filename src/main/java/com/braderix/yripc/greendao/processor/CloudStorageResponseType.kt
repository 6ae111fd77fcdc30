/*
 * Gson type token for a String-keyed map; the cloud-storage query handler parses its response with
 * it.
 */
package com.braderix.yripc.greendao.processor

import com.google.gson.reflect.TypeToken

internal class CloudStorageResponseType : TypeToken<Map<String, Any?>>()
