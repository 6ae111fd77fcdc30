/*
 * Gson type token carrying Map<String, Any?> for the matching callback's conversion.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class YRPlatformApiGetCloudRecDayResponsedData : TypeToken<Map<String, Any?>>()
