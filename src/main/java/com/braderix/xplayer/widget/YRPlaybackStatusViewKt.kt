/*
 * Integer modes accepted by YRPlaybackStatusView.updateMode; any value outside 0x00 to 0x06 clears
 * the view.
 */
package com.braderix.xplayer.widget

const val PLAYBACK_NOT_SDCARD = 0x00

const val PLAYBACK_NOT_SDCARD_DAMAGE = 0x01

const val PLAYBACK_NOT_RECORD = 0x02

const val PLAYBACK_IS_OFFLINE = 0x03

const val PLAYBACK_IS_SLEEP = 0x04

const val PLAYBACK_RESET = 0x05

const val PLAYBACK_NOT_CLOUD = 0x06
