/*
 * Passes a host's lifecycle events on to a list of listeners. Each function calls the matching
 * callback on every listener, in list order, with the same owner. An empty list does nothing.
 */
package com.calverex.smart.space.container.ext

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper

/** The host's lifecycle events, each handed to every one of [listeners] with the host's [owner]. */
internal fun onCreate(listeners: List<LifecycleWrapper>, owner: LifecycleOwner) = listeners.forEach { it.onCreate(owner) }

internal fun onStart(listeners: List<LifecycleWrapper>, owner: LifecycleOwner) = listeners.forEach { it.onStart(owner) }

internal fun onResume(listeners: List<LifecycleWrapper>, owner: LifecycleOwner) = listeners.forEach { it.onResume(owner) }

internal fun onPause(listeners: List<LifecycleWrapper>, owner: LifecycleOwner) = listeners.forEach { it.onPause(owner) }

internal fun onStop(listeners: List<LifecycleWrapper>, owner: LifecycleOwner) = listeners.forEach { it.onStop(owner) }

/**
 * Destroy goes in the same list order as create, not reversed.
 */
internal fun onDestroy(listeners: List<LifecycleWrapper>, owner: LifecycleOwner) = listeners.forEach { it.onDestroy(owner) }
