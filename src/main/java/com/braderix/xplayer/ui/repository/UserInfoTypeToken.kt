/*
 * Gson type token for a string-keyed map whose values may be null.
 */
package com.braderix.xplayer.ui.repository

import com.google.gson.reflect.TypeToken

class UserInfoTypeToken : TypeToken<Map<String, Any?>>() {}
