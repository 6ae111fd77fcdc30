/*
 * Keeps one key-down callback per non-empty string key in a concurrent map, so a screen can
 * register under its key, receive forwarded key events and unregister when done.
 */
package com.braderix.yrxhome.helper

import android.view.KeyEvent
import java.util.concurrent.ConcurrentHashMap

object YROnKeyDownCallbackManager {
    val instance get() = this

    val callbacks = ConcurrentHashMap<String, OnKeyDownCallback>()

    fun register(key: String, callback: OnKeyDownCallback) {
        if (key.isNullOrEmpty()) return

        // A second register with the same key replaces the earlier callback.
        callbacks[key] = callback
    }

    fun dispatchKeyDown(key: String, keyCode: Int, event: KeyEvent?) {
        if (key.isNullOrEmpty() || !callbacks.containsKey(key)) return

        callbacks[key]?.onKeyDown(keyCode, event)
    }

    fun unregister(key: String) {
        if (key.isNullOrEmpty() || !callbacks.containsKey(key)) return

        callbacks.remove(key)
    }
}
