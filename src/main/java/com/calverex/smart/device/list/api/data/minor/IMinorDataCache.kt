package com.calverex.smart.device.list.api.data.minor

/** Holds one kind of the list's minor data, by id. */
interface IMinorDataCache<T> {
    fun getDataById(id: Any): T?
}
