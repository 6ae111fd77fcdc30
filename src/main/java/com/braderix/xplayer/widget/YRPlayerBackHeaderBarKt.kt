/*
 * String keys passed as the second argument of `YRPlayerBackHeaderBar.listener` to name the tapped
 * control, plus the bar's initial play mode value.
 */
@file:JvmName("YRPlayerBackHeaderBarKt")

package com.braderix.xplayer.widget

const val HEADER_NAV_DATE_CHOOSE = "date_choose"

const val HEADER_NAV_PLAY_MODE_EVENT = "play_mode_event"

const val HEADER_NAV_PLAY_MODE_EVENT_FILTER = "play_mode_event_filter"

const val HEADER_NAV_PLAY_MODE_EVENT_CLOUD = "play_mode_event_cloud"

const val HEADER_NAV_PLAY_MODE_EVENT_SD = "play_mode_event_sd"

const val HEADER_NAV_MODE_EVENT_MSG = 0
