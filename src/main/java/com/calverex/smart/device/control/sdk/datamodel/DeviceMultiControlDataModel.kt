/*
 * Implements the multi-control manager interface by passing each request to the shared
 * multi-control manager obtained from DeviceBusinessDataManager. In most methods the caller's
 * IDeviceControlCallback is wrapped in a DeviceControlConvertResultListener, whose lambda reshapes
 * the raw result. Device data comes from the cached device service found through PluginManager.
 * The current home id comes from the relation service found through MicroServiceManager. No state
 * is kept between calls: apart from the synchronous support check, each method starts one request
 * whose outcome reaches the caller only through the callback.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.bean.DeviceMultiControlUpdateReq
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceMultiControlDataModel : IDeviceMultiControlManager {

    /**
     * 获取设备
     */
    private fun getDeviceBean(devId: String): DeviceBean? {
        // Yields null when the cache service is not registered or the device is not cached; every
        // caller turns that null into a default instead of failing.
        return PluginManager.service(IThingDeviceDataCacheManager::class.java)?.getDev(devId)
    }

    /**
     * 获取家庭id
     */
    private fun getGid() = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
        ?.currentGid ?: 0L


    /**
     * 检查设备是否支持联控
     */
    override fun checkSupportMultiControl(devId: String): Boolean =
        getDeviceBean(devId)?.let {
            // 非分享设备，且属性位标记支持联控
            it.isShare == false && (it.getAttribute() and 0x100000000L) != 0L
        } ?: false

    /**
     * 获取可联控的功能
     */
    override fun getAvailableMultiControlDp(
        devId: String,
        targetDevId: String,
        targetDpId: Int,
        spaceId: Long,
        callback: IDeviceControlCallback<MenuSwitchDetailBean?>
    ) {
        // A missing device or schema entry leaves type null, and the request then goes out with an
        // empty type string instead of being skipped.
        val deviceBean = getDeviceBean(targetDevId)
        // The schema map is keyed by the dp id as text, so dp 1 is looked up as "1".
        val schemaBean: SchemaBean? = deviceBean?.schemaMap?.get(targetDpId.toString())
        val type = schemaBean?.type
        // The result is handed back unchanged, because the conversion lambda is the identity.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .getBoundMultiControlGroupInfo(
                devId,
                targetDevId,
                targetDpId.toString(),
                type ?: "",
                spaceId,
                DeviceControlConvertResultListener(callback) { bean -> bean }
            )
    }

    /**
     * 获取家庭联控的设备
     */
    override fun getMultiControlDevices(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>?>
    ) {
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .getSupportMultiControlGroupDeviceList(
                spaceId,
                DeviceControlConvertResultListener(callback) {
                    // Drops the querying device from the home's list. For example, devices A, B
                    // and C queried with devId B yield A and C.
                    it.filter { bean -> bean.devId != devId }
                }
            )
    }

    /**
     *  获取设备可联控的功能点
     */
    override fun getMultiControlDp(
        devId: String,
        callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>?>
    ) {
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .getDeviceSupportMultiControlDps(devId, object : Business.ResultListener<ControlDeviceDpBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ControlDeviceDpBean?,
                    apiName: String?
                ) {
                    // A null response gives a failure with null code and message.
                    callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ControlDeviceDpBean?,
                    apiName: String?
                ) {
                    // onSuccess alone is not trusted. A response whose isSuccess is not true is
                    // routed to onFail with its error code and message.
                    if (bizResponse?.isSuccess == true) {
                        // Null dps become an empty list, so a successful call always delivers a
                        // non-null list of code, name and id entries.
                        val list = bizResult?.dps?.map {
                            DeviceMultiControlDpInfoResp(it.dpCode, it.dpName, it.dpId)
                        } ?: emptyList()
                        callback.onSuccess(list)
                    } else {
                        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }
                }
            })
    }

    /**
     * 获取设备某个功能的联控组信息
     */
    override fun getMultiControlGroup(
        devId: String,
        dpId: Int,
        callback: IDeviceControlCallback<PanelMultiGroupLinkBean?>
    ) {
        // The home id comes from getGid, which falls back to 0 when the relation service is
        // unavailable.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .queryMultiControlGroupInfo(
                devId,
                dpId,
                getGid(),
                DeviceControlConvertResultListener(callback) { bean -> bean }
            )
    }

    /**
     * 修改设备联控组
     */
    override fun updateMultiControlGroup(
        mcGroupId: Long,
        name: String,
        spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean?>
    ) {
        // The group id, name and dp parameters are serialized into one JSON string with fastjson,
        // while spaceId travels as a separate argument.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .updateMultiControlGroup(
                JSON.toJSONString(
                    DeviceMultiControlUpdateReq(
                        mcGroupId,
                        name,
                        deviceDpParams,
                    )
                ),
                spaceId,
                DeviceControlConvertResultListener(callback) { bean -> bean }
            )
    }

    /**
     * 更改联控组的状态，enable/disable
     */
    override fun updateMultiControlGroupStatus(
        mcGroupId: Long,
        enable: Boolean,
        callback: IDeviceControlCallback<Boolean>
    ) {
        // The flag only selects the enable or the disable request. Both requests use the same home
        // id lookup, and both convert the raw result with toBoolean for the caller's Boolean
        // callback.
        if (enable) {
            DeviceBusinessDataManager.getInstance().deviceMultiControlManager
                .enableMultiControlGroup(
                    mcGroupId,
                    getGid(),
                    DeviceControlConvertResultListener(callback) { bean -> bean.toBoolean() }
                )
        } else {
            DeviceBusinessDataManager.getInstance().deviceMultiControlManager
                .disableMultiControlGroup(
                    mcGroupId,
                    getGid(),
                    DeviceControlConvertResultListener(callback) { bean -> bean.toBoolean() }
                )
        }

    }


}
