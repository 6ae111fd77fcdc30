/*
 * A Gson type token for a string-keyed map, which CodeCheckCallback uses to parse the response
 * body.
 */
package com.braderix.yripc.repository

import com.google.gson.reflect.TypeToken

internal class ResponseDataType : TypeToken<Map<String, Any?>>()
