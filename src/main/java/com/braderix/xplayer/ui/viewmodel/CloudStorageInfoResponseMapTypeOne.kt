/*
 * A Gson TypeToken that keeps the full Map<String, Any> type for deserializing maps.
 */
package com.braderix.xplayer.ui.viewmodel

import com.google.gson.reflect.TypeToken

class CloudStorageInfoResponseMapTypeOne: TypeToken<Map<String, Any>>()
