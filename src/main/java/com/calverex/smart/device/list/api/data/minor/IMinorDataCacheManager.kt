/*
 * The type parameter ties each call to one Class: setDataHolder takes an IMinorDataCache<T> for
 * Class<T>, listeners are IMinorDataStateChangeListener<T> for the same class, and getDataById
 * returns a nullable T. updateMinorData alone takes Class<*> and an untyped payload, matching
 * IDeviceDataApi.updateMinorData.
 */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/** The minor data caches of the list, one per data class. */
interface IMinorDataCacheManager {
    fun <T> getDataById(clazz: Class<T>, id: Any): T?

    fun <T> registerStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>)

    fun <T> unregisterStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>)

    fun <T> setDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>)

    fun <T> removeDataHolder(clazz: Class<T>)

    fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?)
}
