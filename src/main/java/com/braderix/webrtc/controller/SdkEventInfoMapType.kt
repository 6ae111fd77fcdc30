/*
 * Gson type token for a String-to-Any map, keeping generic type information.
 */
package com.braderix.webrtc.controller

import com.google.gson.reflect.TypeToken

class SdkEventInfoMapType : TypeToken<Map<String, Any>>()
