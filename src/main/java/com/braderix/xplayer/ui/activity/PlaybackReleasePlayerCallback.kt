/*
 * Kotlin interface delegation: invoke goes straight to callback with the result unchanged.
 */
package com.braderix.xplayer.ui.activity

internal class PlaybackReleasePlayerCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit by callback
