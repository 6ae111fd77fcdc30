package com.calverex.smart.device.list.api.data.property

import java.util.concurrent.ConcurrentHashMap

/**
 * The getters that fill a list item's properties from a device or group, by property name; the
 * simple-info ones are all a first quick pass fills.
 */
interface IPropertyContainer<T> {
    val propertyGetter: ConcurrentHashMap<String, (T, Long) -> Any?>

    val simpleInfoPropertyGetter: ConcurrentHashMap<String, (T, Long) -> Any?>

    fun addPropertyGetter(name: String, getter: (T, Long) -> Any?)

    fun addSimpleInfoProperty(name: String, getter: (T, Long) -> Any?)
}
