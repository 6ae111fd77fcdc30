/*
 * Two operations for refreshing and clearing a cache update.
 */
package com.calverex.smart.device.list.data

interface ICacheUpdater {

    fun updateCache()

    fun clearUpdate()

}
