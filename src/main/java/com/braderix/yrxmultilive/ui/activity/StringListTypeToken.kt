/*
 * Keeps the generic List<String> type at runtime so Gson can parse string lists.
 */
package com.braderix.yrxmultilive.ui.activity

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>() {
}
