/*
 * Gson type token for deserialising JSON into a map from String keys to arbitrary values.
 */
package com.braderix.xplayer.log

import com.google.gson.reflect.TypeToken

class ResponseDataMapType : TypeToken<Map<String, Any>>()
