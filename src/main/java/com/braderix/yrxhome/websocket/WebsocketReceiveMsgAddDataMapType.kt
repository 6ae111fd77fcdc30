/*
 * Gson type token used to decode each received message's data into a string-keyed map.
 */
package com.braderix.yrxhome.websocket

import com.google.gson.reflect.TypeToken

class WebsocketReceiveMsgAddDataMapType: TypeToken<Map<String, *>?>() {

}
