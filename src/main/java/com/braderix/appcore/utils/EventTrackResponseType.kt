/*
 * Subclassing TypeToken keeps Map<String, Any> available at runtime for Gson.
 */
package com.braderix.appcore.utils

import com.google.gson.reflect.TypeToken

class EventTrackResponseType : TypeToken<Map<String, Any>>()
