/*
 * Single entry point for device-to-device linkage: a process-wide singleton implementing
 * IDeviceControlManager that passes every call on unchanged to one of two lazily created data
 * models. Double-control calls (groups, slave devices, dp relations and localized dp info) go to
 * DeviceDoubleControlDataModel, and multi-control calls go to DeviceMultiControlDataModel. Results
 * come back through the callbacks passed in, except for the two support checks, which return a
 * Boolean directly. The constructor is private, so the object is only reached through instance().
 */
package com.calverex.smart.device.control.sdk

import androidx.annotation.Keep
import com.calverex.smart.device.control.sdk.api.IDeviceControlManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.datamodel.DeviceDoubleControlDataModel
import com.calverex.smart.device.control.sdk.datamodel.DeviceMultiControlDataModel
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import kotlin.jvm.JvmStatic

/**
 * Description: 设备多关联控制，设备间联动入口管理者
 */
@Keep
class AssociationControlManager private constructor(): IDeviceControlManager{

    /**
     * Created on the first double-control call; Kotlin's default synchronized lazy mode means
     * concurrent first calls share one instance.
     */
    private val doubleControlManager:IDeviceDoubleControlManager by lazy {
        DeviceDoubleControlDataModel()
    }

    /**
     * Kept apart from the double-control model, so code that only uses multi-control never creates
     * the other model.
     */
    private val multiControlManager:IDeviceMultiControlManager by lazy {
        DeviceMultiControlDataModel()
    }

    companion object {

        private const val TAG = "AssociationControlManager"
        /**
         * Volatile makes the write inside the synchronized block visible to threads that read
         * mInstance in the unlocked first check.
         */
        @Volatile
        private var mInstance: AssociationControlManager? = null

        @JvmStatic
        fun instance(): AssociationControlManager {
            // The first check skips locking once the instance exists; the second check inside the
            // lock stops two threads that both saw null from each building one.
            if (null == mInstance) {
                synchronized(this) {
                    if (null == mInstance) {
                        mInstance = AssociationControlManager()
                    }
                }
            }
            // This cannot be null here, because both paths above assign the instance first, and
            // nothing shown ever clears it.
            return mInstance!!
        }

    }

    /**
     * 获取双控群组列表
     */
    override fun getDoubleControlGroup(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>,
    ) {
        // The callback is handed through untouched, so when it fires, and on which thread, depends
        // on the data model.
        doubleControlManager.getDoubleControlGroup(devId, spaceId, callback)
    }

    /**
     * 检测主设备是否支持双控
     */
    override fun checkSupportDoubleControl(devId: String): Boolean {
        // This is a synchronous check, unlike the callback-based methods around it.
        return doubleControlManager.checkSupportDoubleControl(devId)

    }

    /**
     * 获取主设备可添加双控的从设备列表
     */
    override fun getDoubleControlAvailableSlaveDevices(
        mainDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DevLinkBean>>,
    ) {
        // The main device's id and space are forwarded; the candidate slave list arrives through
        // the callback.
        doubleControlManager.getDoubleControlAvailableSlaveDevices(mainDevId, spaceId, callback)
    }

    /**
     * 双控配置
     */
    override fun updateDoubleControl(
        mainDevId: String,
        slaveDeviceIds: List<String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback,
    ) {
        // The whole slave id list is forwarded in one call together with the main device and the
        // space.
        doubleControlManager.updateDoubleControl(mainDevId, slaveDeviceIds, spaceId, callback)
    }

    /**
     * 获取本地化dp点位信息
     */
    override fun getLocalizedDpInfo(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DeviceDpInfoBean>>,
    ) {
        // This is served by the double-control model, though its result type comes from the
        // multicontrol bean package.
        doubleControlManager.getLocalizedDpInfo(devId, spaceId, callback)
    }

    /**
     * 获取双控dp主从对应关系
     */
    override fun getDoubleControlDPRelation(
        mainDevId: String,
        slaveDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>,
    ) {
        // The relation for a single main and slave pair is requested, scoped by spaceId.
        doubleControlManager.getDoubleControlDPRelation(mainDevId, slaveDevId, spaceId, callback)
    }

    /**
     * 设置双控dp关联
     */
    override fun updateDoubleControlDpRelation(
        mainDevId: String, slaveDevId: String,
        relations: Map<String, String>, spaceId: Long, callback: IDeviceControlNonCallback,
    ) {
        // The relations map is forwarded as given, with no check here on its keys or values.
        doubleControlManager.updateDoubleControlDpRelation(
            mainDevId,
            slaveDevId,
            relations,
            spaceId,
            callback
        )
    }

    /**
     * 移除双控从设备
     */
    override fun removeDoubleControlSlaveDevice(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlNonCallback,
    ) {
        // Only one device id and the space are passed, not a main and slave pair.
        doubleControlManager.removeDoubleControlSlaveDevice(devId, spaceId, callback)
    }

    /**
     * 检测主设备是否支持多控
     */
    override fun checkSupportMultiControl(devId: String): Boolean {
        // Support is answered by the multi-control model, separately from
        // checkSupportDoubleControl.
        return multiControlManager.checkSupportMultiControl(devId)
    }

    /**
     * 获取可配置多控dp
     */
    override fun getMultiControlDp(
        devId: String,
        callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>,
    ) {
        // Unlike most calls here, this one takes no spaceId.
        multiControlManager.getMultiControlDp(devId, callback)
    }

    /**
     * 获取多种配对的从设备列表
     */
    override fun getMultiControlDevices(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>,
    ) {
        // Candidate devices are returned as PanelLinkageDeviceBean through the callback.
        multiControlManager.getMultiControlDevices(devId, spaceId, callback)
    }

    /**
     * 获取多控配对组信息
     */
    override fun getMultiControlGroup(
        devId: String,
        dpId: Int,
        callback: IDeviceControlCallback<PanelMultiGroupLinkBean>,
    ) {
        // The group is looked up by device and dp id, again with no space.
        multiControlManager.getMultiControlGroup(devId, dpId, callback)
    }

    /**
     * 获取主设备可配对的多控设备支持处理dp点
     */
    override fun getAvailableMultiControlDp(
        devId: String,
        targetDevId: String,
        targetDpId: Int,
        spaceId: Long,
        callback: IDeviceControlCallback<MenuSwitchDetailBean>,
    ) {
        // Arguments keep the interface's order: main device, then the target device and dp, then
        // the space.
        multiControlManager.getAvailableMultiControlDp(
            devId,
            targetDevId,
            targetDpId,
            spaceId,
            callback
        )
    }

    /**
     * 修改多控设备配对信息
     */
    override fun updateMultiControlGroup(
        mcGroupId: Long, name: String, spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean>,
    ) {
        // Name, space and dp parameters are forwarded together for the group id, and the updated
        // group comes back through the callback as a GroupMultiExprBean.
        multiControlManager.updateMultiControlGroup(mcGroupId, name, spaceId, deviceDpParams, callback)
    }

    /**
     * 更新多控组状态
     */
    override fun updateMultiControlGroupStatus(
        mcGroupId: Long,
        enable: Boolean,
        callback: IDeviceControlCallback<Boolean>,
    ) {
        // Only the enable flag is sent for the group; the Boolean callback carries the model's
        // result.
        multiControlManager.updateMultiControlGroupStatus(mcGroupId, enable, callback)
    }

}
