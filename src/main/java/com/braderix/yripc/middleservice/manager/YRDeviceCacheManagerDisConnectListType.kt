/*
 * Gson type token for a list of string-keyed maps with nullable values.
 */
package com.braderix.yripc.middleservice.manager

import com.google.gson.reflect.TypeToken

class YRDeviceCacheManagerDisConnectListType : TypeToken<List<Map<String, Any?>>>()
