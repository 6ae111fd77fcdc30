/*
 * Chains group filters in the same way: the category filter runs first, then custom filters in the
 * order they were added. Each filter works on the previous result, and the total number of groups
 * removed is logged.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.GroupBean

class GroupFilterImpl() : IDeviceFilter<GroupBean> {

    private val filters = arrayListOf<IDeviceFilter<GroupBean>>(
        GroupCategoryFilter()
    )

    /**
     * custom filter, always execute after default filters
     */
    fun addCustomFilter(vararg filter: IDeviceFilter<GroupBean>) {
        filters.addAll(filter)
    }

    override fun filter(list: List<GroupBean>): List<GroupBean> {
        val before = list.size
        var after = list
        filters.forEach {
            after = it.filter(after)
        }
        // The sizes before and after the whole chain are the only things compared.
        if (before == after.size) {
            logDevList("groups: filter nothing")
        } else {
            logDevList("${before - after.size} groups were filtered")
        }
        return after
    }
}
