/*
 * Removes every item for which a subclass's inConfig returns true, keeping the rest in a new list.
 * Matching codes come from a comma-separated pack config setting that is read once, on first use.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.thingpackconfig.PackConfig

abstract class CategoryFilter<T> : IDeviceFilter<T> {

    abstract fun inConfig(data: T): Boolean

    internal val codes: List<String> by lazy {
        listOutdoorsCodes()
    }

    private fun listOutdoorsCodes() : List<String> {
        // When no codes are configured the list is empty, and subclasses treat an empty list as
        // nothing to hide.
        val codes =  PackConfig.getString("outdoors_product_codes", "")
        if (codes.isEmpty()) {
            return ArrayList()
        }
        return codes.split(",")
    }

    override fun filter(list: List<T>): List<T> {
        return list.filterTo(ArrayList(list.size)) { !inConfig(it) }
    }
}
