/*
 * Captures the Map<String, Any> type so Gson can deserialize generic maps.
 */
package com.braderix.xplayer.controller

import com.google.gson.reflect.TypeToken

class AddYRBusinessListenerParamMap : TypeToken<Map<String, Any>>()
