/*
 * Turns the device-control SDK's double-control and multi-control beans into the kit's beans for a
 * mini-app. It also turns the kit's data points back into the SDK's request form. Null inputs are
 * handled through orEmpty and safe calls, so most converters return empty lists or zeroed fields
 * rather than null. The private dp and group helpers are shared, so a field added in one place
 * reaches every converter that uses them.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.utils

import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.AvailableMultiControlDp
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DeviceDpInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DeviceInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroupInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo

/** The SDK's double- and multi-control beans as the kit answers them to a mini-app, and its data points as the SDK takes them. */
object ConvertHelper {

    /**
     * This one mapping of a data point is reused by group, convertAvailableMultiControlDp and
     * convertLocalizedDpInfo.
     */
    private fun dp(bean: DeviceDpInfoBean) = DeviceDpInfo().apply {
        deviceId = bean.devId
        deviceName = bean.devName
        dpId = bean.dpId
        dpCode = bean.dpCode
        dpName = bean.dpName
    }

    private fun group(bean: GroupMultiExprBean) = MultiControlGroupInfo().apply {
        multiControlGroupId = bean.id
        name = bean.groupName
        enable = bean.enabled
        // A null groupDetail gives an empty deviceDps list, never null.
        deviceDps = bean.groupDetail.orEmpty().map { dp(it) }
    }

    fun convertAvailableMultiControlDp(bean: MenuSwitchDetailBean?) = AvailableMultiControlDp().apply {
        // A null bean gives group id 0, which the answer bean reads as no group, and an empty dps
        // list.
        multiControlGroupId = bean?.mcGroupId ?: 0L
        dps = bean?.datapoints.orEmpty().map { dp(it) }
    }

    fun convertDoubleControlAvailableSlaveDevices(list: List<DevLinkBean>?): List<DeviceInfo> =
        list.orEmpty().map { DeviceInfo().apply { deviceId = it.devId; name = it.name } }

    fun convertDoubleControlDPRelation(resp: DeviceDoubleControlDPRelationResp?) = DoubleControlDPRelation().apply {
        // A null response gives an empty map and empty lists, so the mini-app never sees null
        // here.
        relations = resp?.dpIdMap.orEmpty()
        mainDpIds = resp?.dpIds.orEmpty()
        slaveDpIds = resp?.subDpIds.orEmpty()
    }

    fun convertDeviceDoubleControlGroupResp(resp: DeviceDoubleControlGroupResp?) = DoubleControlGroupInfo().apply {
        // There is no default for the main device: it stays null when the response or its parentId
        // is null.
        mainDeviceId = resp?.parentId
        deviceIds = resp?.devIds.orEmpty()
    }

    fun convertLocalizedDpInfo(list: List<DeviceDpInfoBean>?): List<DeviceDpInfo> = list.orEmpty().map { dp(it) }

    fun convertMultiControlDevices(list: List<PanelLinkageDeviceBean>?): List<DeviceInfo> =
        list.orEmpty().map { DeviceInfo().apply { deviceId = it.devId; name = it.name } }

    /**
     * Only the dp id, code and name are filled in. deviceId and deviceName stay null, unlike the
     * beans built by dp.
     */
    fun convertMultiControlDp(list: List<DeviceMultiControlDpInfoResp>?): List<DeviceDpInfo> =
        list.orEmpty().map { DeviceDpInfo().apply { dpId = it.dpId; dpCode = it.dpCode; dpName = it.dpName } }

    fun convertMultiControlGroup(bean: PanelMultiGroupLinkBean?) = GetMultiControlGroupResponse().apply {
        // info becomes null when the bean or its mcGroup is null, which the answer bean reads as
        // the data point being in no group.
        info = bean?.mcGroup?.let { group(it) }
    }

    /**
     * Only the device id and dp id reach the SDK; names and codes are dropped. For example,
     * [{deviceId "a", dpId 1, dpName "Light"}] becomes [DeviceDpParamsReq("a", 1)].
     */
    fun convertDpReq(list: List<DeviceDpInfo>?): List<DeviceDpParamsReq> = list.orEmpty().map { DeviceDpParamsReq(it.deviceId, it.dpId) }

    /**
     * Unlike the other converters, this one returns null rather than an empty bean when the SDK
     * gives no group.
     */
    fun convertUpdateMultiControlGroup(bean: GroupMultiExprBean?): MultiControlGroupInfo? = bean?.let { group(it) }
}
