/*
 * Binds the generic converter to DeviceBean. It registers the five state getters as device
 * properties and delegates parser lookup, refresh and removal to AbsDeviceService, keyed by devId.
 */
package com.calverex.smart.device.list.data.mapper.dp

import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceDpConverter(mapper: BaseDataMapper<DeviceBean>) : AbstractDpConverter<DeviceBean>(mapper) {

    override fun registerProperties() {
        // Each key maps to a bound reference, so property reads go through this instance's single
        // cached DpState.
        config.propertyManager.devicePropertyContainer.addPropertyGetter("_display_dp_", ::getDisplayDp)
        config.propertyManager.devicePropertyContainer.addPropertyGetter("_operable_dp_", ::getOperateDp)
        config.propertyManager.devicePropertyContainer.addPropertyGetter("_switch_status_", ::getSwitchStatus)
        config.propertyManager.devicePropertyContainer.addPropertyGetter("_switch_type_", ::getSwitchType)
        config.propertyManager.devicePropertyContainer.addPropertyGetter("_switch_ids_", ::getSwitchIds)
    }

    override fun getParser(data: DeviceBean): IDeviceDpParser? = service.getParser(data.devId)

    override fun removeDeviceParseBean(data: DeviceBean) {
        service.removeDeviceParseData(data.devId)
    }

    /**
     * The public getters call this on every cache miss, so each rebuild asks the service for fresh
     * parser data.
     */
    override fun update(data: DeviceBean): IDeviceDpParser {
        return service.update(data)
    }
}
