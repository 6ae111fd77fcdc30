/*
 * Keeps at most one minor-data cache per data type, keyed by the type's class name, and sends
 * lookups, listener registration and updates to the cache registered for that type. A type with no
 * registered cache makes each call a no-op or a null result, so setDataHolder must run first for
 * the others to have any effect. Listener calls and updates also depend on the holder implementing
 * IObservableCacheManager or IMinorDataUpdater.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.data.minor.IObservableCacheManager

/**
 * simple minor data holder manager
 *
 */
class SimpleMinorDataCacheManagerImpl : IMinorDataCacheManager {

    /**
     * Keyed by Class.name; a second holder for the same name replaces the first.
     */
    private val holderMap: HashMap<String, IMinorDataCache<*>> by lazy { HashMap() }

    override fun <T> getDataById(clazz: Class<T>, id: Any): T? {
        // Null when no holder is registered for the class, or when the holder itself returns null.
        return holderMap[clazz.name]?.getDataById(id) as? T
    }

    override fun <T> registerStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        holderMap[clazz.name]?.let {
            // Listeners are only added when the holder is also an IObservableCacheManager;
            // otherwise the call is ignored with no log.
            if (it is IObservableCacheManager<*>) {
                (it as? IObservableCacheManager<T>)?.registerListener(listener)
            }
        }
    }

    /**
     * Listeners registered on the removed holder stay with that holder and are not moved to any
     * later one.
     */
    override fun <T> removeDataHolder(clazz: Class<T>) {
        holderMap.remove(clazz.name)
    }

    override fun <T> setDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>) {
        // A duplicate only logs a warning; the new holder still replaces the old one.
        if (holderMap.containsKey(clazz.name)){
            L.w("SimpleMinorDataCacheManagerImpl", "already have data holder for type: ${clazz.name}")
        }
        holderMap[clazz.name] = dataHolder
    }

    override fun <T> unregisterStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        holderMap[clazz.name]?.let {
            // Unregistering reaches the holder currently mapped, so a listener added to a holder
            // that was later replaced is not removed here.
            if (it is IObservableCacheManager<*>) {
                (it as? IObservableCacheManager<T>)?.unregisterListener(listener)
            }
        }
    }

    override fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?) {
        holderMap[clazz.name]?.let {
            // Only holders that implement IMinorDataUpdater receive updates; the payload, possibly
            // null, is passed on as is.
            if (it is IMinorDataUpdater<*>) {
                (it as? IMinorDataUpdater<*>)?.updateMinorData(data, payload)
            }
        }
    }
}
