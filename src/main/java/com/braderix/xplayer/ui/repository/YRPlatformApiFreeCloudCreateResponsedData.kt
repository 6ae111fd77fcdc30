/*
 * Gson type token for Map<String, Any?>, passed to JsonConvertUtil.convertData.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class YRPlatformApiFreeCloudCreateResponsedData : TypeToken<Map<String, Any?>>()
