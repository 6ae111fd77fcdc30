/*
 * Gson type token for reading a list of string-keyed maps with nullable values.
 */
package com.braderix.yripc.middleservice.manager

import com.google.gson.reflect.TypeToken

class YRDeviceCacheManagerConnectListType : TypeToken<List<Map<String, Any?>>>()
