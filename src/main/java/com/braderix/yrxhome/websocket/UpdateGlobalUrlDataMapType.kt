/*
 * Gson type token describing a nullable map with string keys and values of any type.
 */
package com.braderix.yrxhome.websocket

import com.google.gson.reflect.TypeToken

class UpdateGlobalUrlDataMapType: TypeToken<Map<String, *>?>() {

}
