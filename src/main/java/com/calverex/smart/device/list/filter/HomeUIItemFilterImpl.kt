/*
 * Shows an item only if every registered filter agrees; the first rejection returns false, and
 * with no filters every item is shown. The copy-on-write list lets filters be added while a check
 * iterates over a snapshot.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.ui.AbsHomeUIItemFilter
import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter
import java.util.concurrent.CopyOnWriteArrayList

class HomeUIItemFilterImpl : AbsHomeUIItemFilter() {
    private val filters = CopyOnWriteArrayList<IHomeUIItemFilter>()
    override fun addCustomFilter(iHomeUIItemFilter: IHomeUIItemFilter) {
        filters.add(iHomeUIItemFilter)
    }

    override fun isShowUIItem(id: String): Boolean {
        if (!filters.isNullOrEmpty()) {
            filters.forEach {
                if (!it.isShowUIItem(id)) {
                    return false
                }
            }
        }
        return true
    }
}
