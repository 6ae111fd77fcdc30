package com.calverex.smart.device.list.api.ui

/** An item filter that other filters can join. */
abstract class AbsHomeUIItemFilter : IHomeUIItemFilter {
    abstract fun addCustomFilter(iHomeUIItemFilter: IHomeUIItemFilter)
}
