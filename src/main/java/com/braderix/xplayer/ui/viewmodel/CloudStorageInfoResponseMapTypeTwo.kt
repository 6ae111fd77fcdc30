/*
 * A second Gson TypeToken that keeps the Map<String, Any> type for deserializing maps.
 */
package com.braderix.xplayer.ui.viewmodel

import com.google.gson.reflect.TypeToken

class CloudStorageInfoResponseMapTypeTwo: TypeToken<Map<String, Any>>()
