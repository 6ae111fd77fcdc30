/*
 * Marks a device for removal when its product's category or categoryCode is one of the configured
 * codes; when no codes are configured, every device is kept.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 分类 filter ，配置项为相应类型的集合
 */
class DeviceCategoryFilter : CategoryFilter<DeviceBean>() {
    override fun inConfig(deviceBean: DeviceBean): Boolean {
        if (codes.isEmpty()) {
            return false
        }
        return codes.contains(deviceBean.productBean?.category?: "")
               || codes.contains(deviceBean.productBean?.categoryCode?:"")
    }
}
