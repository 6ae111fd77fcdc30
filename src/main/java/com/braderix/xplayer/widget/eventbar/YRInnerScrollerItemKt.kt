/*
 * Marks an item as an event time when its trackType is TYPE_4 or TYPE_9.
 */
@file:JvmName("YRInnerScrollerItemKt")

package com.braderix.xplayer.widget.eventbar

val YRInnerScrollerItem.isEventTime: Boolean
    get() = this.trackType == YRPlaybackLineBarView.TYPE_4 || this.trackType == YRPlaybackLineBarView.TYPE_9
