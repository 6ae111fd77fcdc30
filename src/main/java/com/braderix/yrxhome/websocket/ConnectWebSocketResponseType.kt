/*
 * Gson type token for decoding the base-URL lookup JSON into a nullable string-keyed map.
 */
package com.braderix.yrxhome.websocket

import com.google.gson.reflect.TypeToken

class ConnectWebSocketResponseType : TypeToken<Map<String, *>?>() {
}
