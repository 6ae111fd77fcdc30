/*
 * Marks an item as checkable; groupId defaults to -1.
 */
package com.mivizo.quickui.multitype

interface ICheckable {
    /**
     * 组ID，默认为 -1。
     */
    val groupId: Int
        get() = -1

    /**
     * 是否选中
     */
    var isChecked: Boolean
}
