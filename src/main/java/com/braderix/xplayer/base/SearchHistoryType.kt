package com.braderix.xplayer.base

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a mutable list of strings, keeping the generic type at runtime.
 */
private class SearchHistoryType : TypeToken<MutableList<String>>()

/** Where a device's cloud AI search history is kept in the player's store. */
private fun searchHistoryKey(deviceId: String) = "search_history_$deviceId"

/** The device's search words, the latest first. */
fun XpConfigureManager.getSearchHistory(deviceId: String): List<String> {
    val json = kv.decodeString(searchHistoryKey(deviceId), null) ?: return emptyList()
    return runCatching { Gson().fromJson<MutableList<String>>(json, SearchHistoryType().type) }.getOrNull().orEmpty()
}

/** Puts [word] first in the device's search history (once; a blank word is not kept). */
fun XpConfigureManager.saveSearchHistory(deviceId: String, word: String) {
    if (word.isBlank()) return
    val list = getSearchHistory(deviceId).filter { it != word }.toMutableList()
    list.add(0, word)
    kv.encode(searchHistoryKey(deviceId), Gson().toJson(list))
}

fun XpConfigureManager.clearSearchHistory(deviceId: String) {
    kv.remove(searchHistoryKey(deviceId))
}
