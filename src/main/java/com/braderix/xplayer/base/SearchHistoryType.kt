package com.braderix.xplayer.base

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a mutable list of strings, keeping the generic type at runtime.
 */
private class SearchHistoryType : TypeToken<MutableList<String>>()
