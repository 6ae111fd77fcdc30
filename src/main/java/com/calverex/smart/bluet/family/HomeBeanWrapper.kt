/*
 * Adapts a nullable HomeBean to IDeviceDataSource. Each read of deviceList builds a new list of
 * the home's own devices followed by its shared ones, and the list is empty when both are null.
 */
package com.calverex.smart.bluet.family

import com.calverex.smart.bluet.api.IDeviceDataSource
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean

class HomeBeanWrapper(var homeBean: HomeBean?,val service : AbsFamilyService) : IDeviceDataSource{
    override val deviceList: List<DeviceBean>
        get() {
            val result = mutableListOf<DeviceBean>()
            homeBean?.deviceList?.run { result.addAll(this) }
            homeBean?.sharedDeviceList?.run { result.addAll(this) }
            return result
        }

    /**
     * Comes from the service's current home, not from homeBean.
     */
    override fun getRelationId(): Long {
        return service.currentHomeId
    }
}
