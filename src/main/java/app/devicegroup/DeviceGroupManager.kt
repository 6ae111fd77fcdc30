/*
 * Implements IDeviceGroupManager by forwarding each call, with its arguments unchanged, to one
 * DeviceGroupBusiness instance. Several operations are renamed on the way, for example
 * getMeshGroupLocalId goes to allocMeshGroupLocalId. The business object sits in a nullable field,
 * and every call goes through a safe call. If the field is null, a call does nothing and its
 * listener is not invoked.
 */
package app.devicegroup

import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

class DeviceGroupManager : IDeviceGroupManager {
    /**
     * One business object serves every request made through this manager.
     */
    private var mBusiness: DeviceGroupBusiness? = DeviceGroupBusiness()

    override fun queryZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String,
        meshId: String,
        categoryCode: String,
        codeList: MutableList<String>,
        pccList: MutableList<String>,
        listener: Business.ResultListener<ArrayList<GroupDeviceRespBean?>?>
    ) {
        // The MutableList<String> arguments are passed where the business method accepts List<*>.
        mBusiness?.queryBindDeviceList(
            type, gid, devId, meshId, categoryCode, codeList,
            pccList, listener
        )
    }

    override fun updateZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String?,
        devIdList: MutableList<String>,
        categoryCode: String,
        action: Int,
        allUpdate: Boolean,
        listener: Business.ResultListener<Boolean?>
    ) {
        mBusiness?.saveBindRelation(
            type,
            gid,
            devId,
            devIdList,
            categoryCode,
            action,
            allUpdate,
            listener
        )
    }

    override fun queryStandardGroupDeviceList(
        gid: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        listener: IThingResultCallback<MutableList<GroupDeviceBean?>?>
    ) {
        // The listener is passed straight through; DeviceGroupBusiness wraps it so that response
        // beans are converted before it is called.
        mBusiness?.queryStandardGroupDeviceList(
            gid, productId, groupId, meshId,
            listener
        )
    }

    override fun createZigbeeStandardGroup(
        gId: Long,
        groupName: String,
        productId: String,
        meshId: String,
        devIds: MutableList<String>,
        listener: Business.ResultListener<GroupRespBean?>
    ) {
        mBusiness?.createStandardGroup(
            gId, groupName, productId,
            meshId, devIds, listener
        )
    }

    override fun getMeshGroupLocalId(
        meshId: String,
        type: String,
        listener: Business.ResultListener<String?>
    ) {
        mBusiness?.allocMeshGroupLocalId(
            meshId, type, listener
        )
    }

    override fun onDestroy() {
        // Only forwards destruction to the business object. The field keeps its reference
        // afterwards.
        mBusiness?.onDestroy()
    }
}
