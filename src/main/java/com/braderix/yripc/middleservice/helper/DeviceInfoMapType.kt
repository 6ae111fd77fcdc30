package com.braderix.yripc.middleservice.helper

import com.google.gson.reflect.TypeToken

/**
 * Subclass keeps the Map<String, Any?> generic type at runtime so Gson can deserialize into it.
 */
class DeviceInfoMapType : TypeToken<Map<String, Any?>>()
