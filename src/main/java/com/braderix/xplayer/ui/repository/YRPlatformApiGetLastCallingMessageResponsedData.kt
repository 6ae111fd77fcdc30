/*
 * Gson type token for Map<String, Any?>, used for the JSON conversion.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class YRPlatformApiGetLastCallingMessageResponsedData : TypeToken<Map<String, Any?>>()
