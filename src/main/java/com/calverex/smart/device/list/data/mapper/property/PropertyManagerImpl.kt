/*
 * Hands out one device and one group property getter. Each is created lazily on first request and
 * then reused, so every caller of a container receives the same instance.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.device.list.api.data.property.IPropertyContainer
import com.calverex.smart.device.list.api.data.property.IPropertyManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class PropertyManagerImpl : IPropertyManager {
    private val device by lazy { DeviceProperties() }
    private val group by lazy { GroupProperties() }
    override fun getDevicePropertyContainer(): IPropertyContainer<DeviceBean> {
        return device
    }

    override fun getGroupPropertyContainer(): IPropertyContainer<GroupBean> {
        return group
    }
}
