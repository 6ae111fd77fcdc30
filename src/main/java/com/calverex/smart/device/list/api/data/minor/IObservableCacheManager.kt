package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.ListenerManager

/** A minor data cache whose changes its listeners follow. */
abstract class IObservableCacheManager<T> : ListenerManager<IMinorDataStateChangeListener<T>>(), IMinorDataCache<T> {
    fun notifyItemChanged(item: T) {
        val targets = synchronized(listeners) { ArrayList(listeners) }
        targets.forEach { it.onItemChanged(item) }
    }
}
