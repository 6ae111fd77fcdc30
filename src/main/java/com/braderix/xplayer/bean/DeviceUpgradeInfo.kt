/*
 * Mutable data class holding a version string, a log string and an upgradeAble flag, which default
 * to empty strings and false.
 */
package com.braderix.xplayer.bean

data class DeviceUpgradeInfo(
    var version: String = "",
    var log: String = "",
    var upgradeAble: Boolean = false
)
