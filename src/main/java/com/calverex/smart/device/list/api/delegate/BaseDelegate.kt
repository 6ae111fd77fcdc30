/*
 * Base adapter delegate for home list items. Each subclass names one item class, and the delegate
 * claims a position only while isEnabled is true and the item's runtime class matches that class.
 */
package com.calverex.smart.device.list.api.delegate

import android.content.Context
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDeviceListController

abstract class BaseDelegate(
    val context: Context
) : AdapterDelegate<List<IHomeUIItem>>() {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    open val isEnabled: Boolean
        get() = true

    var controller: IDeviceListController? = null

    /**
     * Compares exact class names, so an instance of a subclass of the provided type does not
     * match.
     */
    final override fun isForViewType(items: List<IHomeUIItem>, position: Int): Boolean {
        return isEnabled && items[position]::class.java.name == provideDataType().name
    }

    fun clear() {}

    abstract fun provideDataType(): Class<out IHomeUIItem>
}
