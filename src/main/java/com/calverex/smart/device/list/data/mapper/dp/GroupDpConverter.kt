/*
 * Adapts group beans to the shared data-point conversion base through group-specific hooks. The
 * parser is looked up by the group id, removal and update go to the group variants on the service,
 * and five extra group properties are registered under underscore-wrapped keys.
 */
package com.calverex.smart.device.list.data.mapper.dp

import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.sdk.bean.GroupBean

class GroupDpConverter(
    mapper: BaseDataMapper<GroupBean>
) : AbstractDpConverter<GroupBean>(mapper) {

    override fun registerProperties() {
        // Each key is bound to a function reference, so its value is computed only when the
        // container invokes the getter for a group.
        config.propertyManager.groupPropertyContainer.addPropertyGetter("_display_dp_", ::getDisplayDp)
        config.propertyManager.groupPropertyContainer.addPropertyGetter("_operable_dp_", ::getOperateDp)
        config.propertyManager.groupPropertyContainer.addPropertyGetter("_switch_status_", ::getSwitchStatus)
        config.propertyManager.groupPropertyContainer.addPropertyGetter("_switch_type_", ::getSwitchType)
        config.propertyManager.groupPropertyContainer.addPropertyGetter("_switch_ids_", ::getSwitchIds)
    }

    override fun getParser(data: GroupBean): IDeviceDpParser? {
        // The numeric id is turned into text, so it must match the key under which the service
        // holds this group's parser.
        return service.getParser(data.id.toString())
    }

    override fun removeDeviceParseBean(data: GroupBean) {
        service.removeGroupParseData(data.id)
    }

    override fun update(data: GroupBean): IDeviceDpParser {
        return service.update(data)
    }
}
