/*
 * Gson TypeToken subclass that captures the nested type Map<String, Map<String, Any?>> for generic
 * deserialization.
 */
package com.braderix.xplayer.ui.helper

import com.google.gson.reflect.TypeToken

internal class DeviceConfigureMapTypeToken : TypeToken<Map<String, Map<String, Any?>>>()
