package com.calverex.smart.device.list.api.ui

/** Says whether the list shows an item. */
interface IHomeUIItemFilter {
    fun isShowUIItem(id: String): Boolean
}
