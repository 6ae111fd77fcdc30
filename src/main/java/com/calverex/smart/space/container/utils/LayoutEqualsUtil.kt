/*
 * Compares two layout lists position by position using each model's equals. Lists of different
 * sizes are unequal, and two empty lists are equal.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

object LayoutEqualsUtil {
    /**
     * 逐项比较两个布局列表是否相同
     */
    fun listEquals(oldModels: List<ISpaceLayoutUIModel<*>?>, newModels: List<ISpaceLayoutUIModel<*>?>): Boolean {
        val length = oldModels.size
        if (length != newModels.size) {
            return false
        }
        for (i in 0 until length) {
            // != calls equals and handles null, so two nulls at the same index match.
            if (oldModels[i] != newModels[i]) {
                return false
            }
        }
        return true
    }
}
