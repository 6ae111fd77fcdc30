/*
 * Mutable pair of a start time and a length, both zero by default.
 */
package com.braderix.xplayer.ui.viewmodel

data class CloudResult(
    var startTime:Int = 0,
    var length:Int = 0
)
