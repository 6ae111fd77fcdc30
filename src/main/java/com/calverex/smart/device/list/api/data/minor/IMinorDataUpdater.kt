package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/** A minor data cache that an item's action can change. */
interface IMinorDataUpdater<T> : IMinorDataCache<T> {
    fun updateMinorData(data: IHomeUIItem, payload: Any?)
}
