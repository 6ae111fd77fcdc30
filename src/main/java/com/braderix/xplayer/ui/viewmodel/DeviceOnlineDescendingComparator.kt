/*
 * Sorts devices by online value, highest first, by comparing b against a; every element must be a
 * PlatformDeviceModel.
 */
package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.bean.PlatformDeviceModel

class DeviceOnlineDescendingComparator<T> : Comparator<T?> {
    override fun compare(a: T?, b: T?): Int = compareValues((b as PlatformDeviceModel).online, (a as PlatformDeviceModel).online)
}
