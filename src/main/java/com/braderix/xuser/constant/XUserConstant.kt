/*
 * Countdown settings: 180 seconds, formatted with an "s" suffix.
 */
package com.braderix.xuser.constant

val countdownSeconds = 180
val countdownFormat = "%1\$ss"
