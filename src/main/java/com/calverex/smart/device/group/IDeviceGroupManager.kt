/*
 * Declares asynchronous operations on device groups. They create a Zigbee standard group, resolve
 * a mesh group's local id, query the devices a group can hold and add or remove group members.
 * Each result comes back through a Business.ResultListener or an IThingResultCallback parameter.
 * The companion constants supply the integer codes that the type and action parameters take.
 */
package com.calverex.smart.device.group

import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

@Keep
interface IDeviceGroupManager {
    companion object {

        /**
         * Type codes for the type parameter are 0 for Zigbee and 1 for mesh. They have the same
         * numbers as ACTION_ADD and ACTION_DELETE, so only the parameter they are passed in gives
         * them meaning.
         */
        const val TYPE_ZIGBEE = 0

        /**
         * add
         */
        const val ACTION_ADD = 0

        /**
         * delete
         */
        const val ACTION_DELETE = 1

        /**
         * mesh type
         */
        const val TYPE_MESH = 1
    }

    /**
     * create standard group
     */
    fun createZigbeeStandardGroup(
        gId: Long,
        groupName: String,
        productId: String,
        meshId: String,
        devIds: MutableList<String>,
        listener: Business.ResultListener<GroupRespBean?>
    )

    /**
     * get mesh group localId
     */
    fun getMeshGroupLocalId(
        meshId: String,
        type: String,
        listener: Business.ResultListener<String?>
    )

    fun queryStandardGroupDeviceList(
        gid: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        listener: IThingResultCallback<MutableList<GroupDeviceBean?>?>
    )

    /**
     * type takes TYPE_ZIGBEE or TYPE_MESH, and codeList and pccList are passed as mutable lists.
     */
    fun queryZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String,
        meshId: String,
        categoryCode: String,
        codeList: MutableList<String>,
        pccList: MutableList<String>,
        listener: Business.ResultListener<ArrayList<GroupDeviceRespBean?>?>
    )

    /**
     * action takes ACTION_ADD or ACTION_DELETE and type takes TYPE_ZIGBEE or TYPE_MESH. Here devId
     * is nullable, which differs from the query method.
     */
    fun updateZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String?,
        devIdList: MutableList<String>,
        categoryCode: String,
        action: Int,
        allUpdate: Boolean,
        listener: Business.ResultListener<Boolean?>
    )

    fun onDestroy()

}
