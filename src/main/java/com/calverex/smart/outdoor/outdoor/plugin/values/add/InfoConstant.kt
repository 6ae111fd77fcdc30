/*
 * Holds string constants: a preference key prefix and identifiers for four outdoor smart services.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

const val PREFERENCE_VALUES_ADD_KEY = "values_add_devId_"

const val OD_SMART_SERVICE_CLOUD_STORE = "outdoor_data_cloud_store"

const val OD_SMART_SERVICE_VOICE_BROADCAST = "outdoor_riding_voice_broadcast"

const val OD_SMART_SERVICE_SIM_CENTER_CARD = "simcenter_card"

const val OD_SMART_SERVICE_TRAVEL_MAPBOX = "travel_mapbox"
