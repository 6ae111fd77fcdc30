/*
 * Gson type token for Map<String, Any?>, used in the callback's JSON conversion.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class YRPlatformApiDeleteDeviceMsgResponsedData : TypeToken<Map<String, Any?>>()
