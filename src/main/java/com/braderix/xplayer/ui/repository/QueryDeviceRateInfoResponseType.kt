/*
 * Gson type token for parsing the device rate info response as a map.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class QueryDeviceRateInfoResponseType : TypeToken<Map<String, *>>()
