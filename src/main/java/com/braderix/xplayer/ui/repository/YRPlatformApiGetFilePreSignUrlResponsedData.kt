/*
 * Gson type token for Map<String, Any?>, used when converting the response body.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class YRPlatformApiGetFilePreSignUrlResponsedData : TypeToken<Map<String, Any?>>()
