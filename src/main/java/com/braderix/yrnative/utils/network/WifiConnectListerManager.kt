/*
 * Shared mutable map from keys of any type to optional no-argument callbacks.
 */
package com.braderix.yrnative.utils.network

object WifiConnectListerManager {
    val listeners = mutableMapOf<Any, (() -> Unit)?>()
}
