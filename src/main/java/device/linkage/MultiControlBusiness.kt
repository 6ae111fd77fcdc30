/*
 * Builds the server calls for multi-control groups and the lists of devices and datapoints they
 * involve. Each method creates an ApiParams with a fixed API name and version and adds its post
 * data. Most methods also scope the request to a home id through setGid. Each then passes the
 * expected result class with the listener to asyncRequest for a single object or to asyncArrayList
 * for a list. Nothing is stored between calls: every method starts a new request and answers only
 * through its listener.
 */
package device.linkage

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean

class MultiControlBusiness : Business() {
    /**
     * Mirrors enableMultiControl except for the API name. Only the group id and gid are sent, and
     * the listener receives the reply typed as String.
     */
    fun disableMultiControl(
        multiControlId: Long,
        gid: Long,
        listener: ResultListener<String?>
    ) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.control.disable", "1.0"
        )
        api.putPostData("multiControlId", multiControlId)
        api.setGid(gid)
        asyncRequest(
            api, String::class.java, listener
        )
    }

    /**
     * Uses version "4.0" and sends gid twice, once as post data and once through setGid.
     * sourceType is fixed to "multiControlGroup".
     */
    fun listLinkageDevices(gid: Long, listener: ResultListener<ArrayList<PanelLinkageDeviceBean>>) {
        val api: ApiParams = ApiParams("thing.m.linkage.dev.list", "4.0")
        api.putPostData("gid", gid)
        api.putPostData("sourceType", "multiControlGroup")
        api.setGid(gid)
        asyncArrayList(
            api,
            PanelLinkageDeviceBean::class.java, listener
        )
    }

    /**
     * Asks to change the given devices from group fromMcId to group toMcId. devIds is a single
     * string, so the caller must join a list of ids itself.
     */
    fun changeMultiControlGroup(
        gid: Long,
        deviceIds: String,
        fromMcId: Long,
        toMcId: Long,
        listener: ResultListener<Boolean?>
    ) {
        val api: ApiParams = ApiParams("thing.m.linkage.mc.group.change", "1.0")
        api.putPostData("devIds", deviceIds)
        api.putPostData("fromMcId", fromMcId)
        api.putPostData("toMcId", toMcId)
        api.setGid(gid)
        api.sessionRequire = true
        asyncRequest(api, Boolean::class.java, listener)
    }

    /**
     * One of two calls here that set no gid; the other is querySupportMultiControlDps. It needs
     * only a session.
     */
    fun listBlePids(listener: ResultListener<ArrayList<String>>) {
        val api: ApiParams = ApiParams("thing.m.ble1.pid.list", "1.0")
        api.setSessionRequire(true)
        asyncArrayList(api, String::class.java, listener)
    }

    /**
     * Calls the same list API as queryDeviceMultiControlGroup but at version "3.0". This one also
     * posts dpId and parses the reply into PanelMultiGroupLinkBean instead of
     * DeviceSyncControlBean.
     */
    fun queryMultiControlGroups(
        deviceId: String,
        dpId: Int,
        gid: Long,
        listener: ResultListener<PanelMultiGroupLinkBean?>
    ) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.control.list", "3.0"
        )
        api.putPostData("devId", deviceId)
        api.putPostData("dpId", dpId)
        api.setGid(gid)
        asyncRequest(api, PanelMultiGroupLinkBean::class.java, listener)
    }

    fun queryDpI18N(deviceId: String, gid: Long, listener: ResultListener<ArrayList<DeviceDpInfoBean>>) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.query.i18n", "1.0"
        )
        api.putPostData("devId", deviceId)
        api.setGid(gid)
        api.sessionRequire = true
        asyncArrayList(api, DeviceDpInfoBean::class.java, listener)
    }

    /**
     * No gid is set, so the request carries only the device id and the session.
     */
    fun querySupportMultiControlDps(deviceId: String, listener: ResultListener<ControlDeviceDpBean?>) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.dp.support", "1.0"
        )
        api.putPostData("devId", deviceId)
        api.sessionRequire = true
        asyncRequest(api, ControlDeviceDpBean::class.java, listener)
    }

    /**
     * sourceDpId is posted as a String here, unlike the Int dpId in queryMultiControlGroups. All
     * four identifiers go in by name, so the order of the putPostData calls does not matter.
     */
    fun queryBoundDatapoint(
        deviceId: String,
        sourceDevId: String,
        sourceDpId: String,
        sourceDpType: String,
        gid: Long,
        listener: ResultListener<MenuSwitchDetailBean?>
    ) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.device.multi.datapoint", "2.0"
        )
        api.putPostData("devId", deviceId)
        api.putPostData("sourceDevId", sourceDevId)
        api.putPostData("sourceDpType", sourceDpType)
        api.putPostData("sourceDpId", sourceDpId)
        api.setGid(gid)
        asyncRequest(api, MenuSwitchDetailBean::class.java, listener)
    }

    /**
     * groupExpr is posted verbatim, and the reply is parsed into GroupMultiExprBean.
     */
    fun saveMultiControlGroup(groupExpr: String, gid: Long, listener: ResultListener<GroupMultiExprBean?>) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.control.save", "1.0"
        )
        api.putPostData("groupExpr", groupExpr)
        api.setGid(gid)
        asyncRequest(api, GroupMultiExprBean::class.java, listener)
    }

    fun enableMultiControl(
        multiControlId: Long,
        gid: Long,
        listener: ResultListener<String?>
    ) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.control.enable", "1.0"
        )
        api.putPostData("multiControlId", multiControlId)
        api.setGid(gid)
        asyncRequest(
            api, String::class.java, listener
        )
    }

    /**
     * Calls the same list API as queryMultiControlGroups at version "2.0", without dpId and with a
     * session required.
     */
    fun queryDeviceMultiControlGroup(deviceId: String, gid: Long, listener: ResultListener<DeviceSyncControlBean?>) {
        val api: ApiParams = ApiParams(
            "thing.m.linkage.multi.control.list", "2.0"
        )
        api.putPostData("devId", deviceId)
        api.setSessionRequire(true)
        api.setGid(gid)
        asyncRequest(api, DeviceSyncControlBean::class.java, listener)
    }
}
