/*
 * Hides a whole group as soon as any one of its devices has a product category or categoryCode
 * among the configured codes; a group with a null device list, or no configured codes, keeps the
 * group.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.sdk.bean.GroupBean

/**
 * 分类 filter ，配置项为相应类型的集合
 */
class GroupCategoryFilter : CategoryFilter<GroupBean>() {
    override fun inConfig(groupBean: GroupBean): Boolean {
        if (codes.isEmpty()) {
            return false
        }
        groupBean.deviceBeans?.forEach {
            if (codes.contains(it.productBean?.category ?: "") || codes.contains(
                    it.productBean?.categoryCode ?: ""
                )
            ) {
                return true
            }
        }
        return false
    }
}
