/*
 * Gson type token for parsing rate state replies as Map<String, Any>.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class UpdateDeviceRateStateResponsedDataType : TypeToken<Map<String, Any>>()
