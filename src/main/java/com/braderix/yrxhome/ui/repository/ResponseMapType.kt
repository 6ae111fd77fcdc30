/*
 * Subclassing TypeToken keeps the generic type Map<String, Any> at runtime, so Gson can parse JSON
 * objects into such maps.
 */
package com.braderix.yrxhome.ui.repository

import com.google.gson.reflect.TypeToken

class ResponseMapType : TypeToken<Map<String, Any>>()
