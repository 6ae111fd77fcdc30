/*
 * Implements the SDK's multi-control manager interface by forwarding every call to one
 * MultiControlBusiness instance. Each override maps an interface operation to the matching
 * business method and passes its arguments through unchanged. The two queryMultiControlGroupInfo
 * overloads are told apart by dpId and reach different versions of the list API. onDestroy is
 * forwarded to the same instance. Because that instance sits in a nullable public field, each
 * forward uses a safe call.
 */
package device.linkage

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean

class MultiControlManager: IDeviceMultiControlManager {
    /**
     * Exposed as a plain Java field. If it is set to null, every method here does nothing and its
     * listener is never called.
     */
    @JvmField
    var business: MultiControlBusiness? = MultiControlBusiness()
    override fun getPidListOfSupportBLE1(listener: Business.ResultListener<ArrayList<String>>) {
        business?.listBlePids(listener)
    }

    override fun getSupportMultiControlGroupDeviceList(gid: Long, listener: Business.ResultListener<ArrayList<PanelLinkageDeviceBean>>) {
        business?.listLinkageDevices(gid, listener)
    }

    override fun getDeviceSupportMultiControlDps(deviceId: String, listener: Business.ResultListener<ControlDeviceDpBean?>) {
        business?.querySupportMultiControlDps(deviceId, listener)
    }

    override fun getDeviceDpI18N(deviceId: String, gid: Long, listener: Business.ResultListener<ArrayList<DeviceDpInfoBean>>) {
        business?.queryDpI18N(deviceId, gid, listener)
    }

    override fun getBoundMultiControlGroupInfo(
        deviceId: String,
        sourceDevId: String,
        sourceDpId: String,
        sourceDpType: String,
        gid: Long,
        listener: Business.ResultListener<MenuSwitchDetailBean?>
    ) {
        business?.queryBoundDatapoint(
            deviceId, sourceDevId, sourceDpId, sourceDpType, gid, listener
        )
    }

    /**
     * This overload has no dpId and goes to the version "2.0" list call, which returns
     * DeviceSyncControlBean.
     */
    override fun queryMultiControlGroupInfo(deviceId: String, gid: Long, listener: Business.ResultListener<DeviceSyncControlBean?>) {
        business?.queryDeviceMultiControlGroup(deviceId, gid, listener)
    }

    override fun updateMultiControlGroup(groupExpr: String, gid: Long, listener: Business.ResultListener<GroupMultiExprBean?>) {
        business?.saveMultiControlGroup(groupExpr, gid, listener)
    }

    /**
     * gid becomes the first argument when forwarded, matching the parameter order of
     * changeMultiControlGroup.
     */
    override fun updateDeviceSyncControlGroup(
        gid: Long,
        deviceIds: String,
        fromMcId: Long,
        toMcId: Long,
        listener: Business.ResultListener<Boolean?>
    ) {
        business?.changeMultiControlGroup(gid, deviceIds, fromMcId, toMcId, listener)
    }

    override fun disableMultiControlGroup(
        multiControlId: Long,
        gid: Long,
        listener: Business.ResultListener<String?>
    ) {
        business?.disableMultiControl(multiControlId, gid, listener)
    }

    override fun enableMultiControlGroup(multiControlId: Long, gid: Long, listener: Business.ResultListener<String?>) {
        business?.enableMultiControl(multiControlId, gid, listener)
    }

    /**
     * This overload takes dpId and goes to the version "3.0" list call, which returns
     * PanelMultiGroupLinkBean.
     */
    override fun queryMultiControlGroupInfo(
        deviceId: String,
        dpId: Int,
        gid: Long,
        listener: Business.ResultListener<PanelMultiGroupLinkBean?>
    ) {
        business?.queryMultiControlGroups(deviceId, dpId, gid, listener)
    }

    /**
     * The manager keeps no state besides the business instance, so teardown is only forwarded to
     * it.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}
