/*
 * Sends device group requests to the server and reports results through listeners: it lists bind
 * candidates, saves bind relations, lists a standard group's devices, creates a group and
 * allocates a mesh group local id. Each method builds a new ApiParams from an API name and version
 * and sets sessionRequire. It then adds post data, and sometimes gid, and hands the params, a
 * result class and the listener to the inherited asyncRequest or asyncArrayList. Results reach the
 * caller only through the listener. For the standard group device list, a wrapping callback first
 * converts the raw response beans into GroupDeviceBean items.
 */
package app.devicegroup

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean
import device.group.convertGroupDevices

class DeviceGroupBusiness : Business() {
    /**
     * Only allocMeshGroupLocalId and queryStandardGroupDeviceList use these names; the other
     * methods pass their API names inline.
     */
    private val localIdAllocApiName = "thing.m.device.ble.mesh.local.id.alloc"
    private val groupDeviceListApiName = "thing.m.device.group.standard.dev.list"

    /**
     * 查询绑定设备列表
     */
    fun queryBindDeviceList(
        type: Int, gid: Long, devId: String, meshId: String,
        categoryCode: String,
        codeList: List<*>, pccList: List<*>,
        listener: ResultListener<ArrayList<GroupDeviceRespBean?>?>
    ) {
        val mApiParams = ApiParams("thing.m.remote.control.bind.dev.list", "1.0")
        mApiParams.sessionRequire = true
        mApiParams.gid = gid
        mApiParams.putPostData("devId", devId)
        mApiParams.putPostData("meshId", meshId)
        mApiParams.putPostData("type", type)
        // The filter goes out as one JSON string under the key condition, not as separate post
        // fields. For example, categoryCode "light" with empty codeList and pccList sends an
        // object with categoryCode "light", categories [] and pcc [].
        val jsonObject = JSONObject()
        jsonObject["categoryCode"] = categoryCode
        jsonObject["categories"] = codeList
        jsonObject["pcc"] = pccList
        mApiParams.putPostData("condition", jsonObject.toJSONString())
        // asyncArrayList is used because the response is parsed as a list of GroupDeviceRespBean,
        // not as a single bean.
        asyncArrayList(mApiParams, GroupDeviceRespBean::class.java, listener)
    }

    /**
     * zigbee关联多按键设备 gid必填
     */
    fun saveBindRelation(
        type: Int, gid: Long, devId: String?,
        devIdList: List<*>, categoryCode: String,
        action: Int, allUpdate: Boolean,
        listener: ResultListener<Boolean?>
    ) {
        val mApiParams = ApiParams("thing.m.remote.control.bind.save.relation", "1.0")
        mApiParams.sessionRequire = true
        mApiParams.putPostData("type", type)
        mApiParams.putPostData("devId", devId)
        // The whole device id list is posted under devIds as one value, with no per-item
        // processing.
        mApiParams.putPostData("devIds", devIdList)
        mApiParams.putPostData("categoryCode", categoryCode)
        mApiParams.putPostData("action", action)
        mApiParams.putPostData("allUpdate", allUpdate)
        mApiParams.gid = gid
        // The server's answer is parsed as a Boolean and delivered to the listener.
        asyncRequest(mApiParams, Boolean::class.java, listener)
    }

    /**
     * 获取指定groupId设备列表
     * @param productId     产品id
     * @param groupId       从缓存中获取群组，不传可获取缓存在设备中的群组
     * @param meshId        MeshId
     */
    fun queryStandardGroupDeviceList(
        gid: Long, productId: String,
        groupId: Long, meshId: String, listener: IThingResultCallback<MutableList<GroupDeviceBean?>?>
    ) {
        val mApiParams =
            ApiParams(groupDeviceListApiName, "1.1")
        mApiParams.sessionRequire = true
        // productId and groupId are optional. TextUtils.isEmpty leaves out a null or empty
        // productId, and -1 means no groupId. So groupId -1 with an empty productId posts only
        // meshId. meshId is always posted.
        if (!TextUtils.isEmpty(productId)) {
            mApiParams.putPostData("productId", productId)
        }
        if (groupId != -1L) {
            mApiParams.putPostData("groupId", groupId)
        }
        mApiParams.putPostData("meshId", meshId)
        mApiParams.gid = gid
        // The caller's IThingResultCallback is wrapped so that the listener receives converted
        // GroupDeviceBean items instead of GroupDeviceRespBean.
        asyncArrayList(
            mApiParams, GroupDeviceRespBean::class.java,
            GroupDeviceListCallback(listener)
        )
    }

    /**
     * Adapts a Business.ResultListener of raw response beans to IThingResultCallback. On failure
     * it forwards the error code and message. On success it converts the beans.
     */
    class GroupDeviceListCallback(private val callback: IThingResultCallback<MutableList<GroupDeviceBean?>?>) :
        ResultListener<ArrayList<GroupDeviceRespBean>> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<GroupDeviceRespBean>?,
            apiName: String?
        ) {
            // Any bizResult given on failure is dropped. Both arguments are null when bizResponse
            // is null.
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<GroupDeviceRespBean>,
            apiName: String?
        ) {
            // The converted list is copied into a new ArrayList typed with nullable elements, to
            // match MutableList<GroupDeviceBean?> in the callback.
            callback.onSuccess(ArrayList<GroupDeviceBean?>(convertGroupDevices(bizResult)))
        }

    }

    /**
     * 创建群组
     *
     * @param gId 家庭id
     * @param groupName 群组名
     * @param productId 参与创建的设备所属产品 id, 不属于一款产品时传空字符串
     * @param meshId    创建群组的主设备 meshId
     * @param devIds    创建群组的设备id list
     */
    fun createStandardGroup(
        gId: Long, groupName: String,
        productId: String, meshId: String,
        devIds: List<*>, listener: ResultListener<GroupRespBean?>
    ) {
        val mApiParams = ApiParams("thing.m.device.group.standard.add", "1.2")
        mApiParams.sessionRequire = true
        mApiParams.gid = gId
        // An empty productId is sent as an empty string, which the KDoc reserves for devices that
        // do not belong to one product.
        mApiParams.putPostData("productId", if (productId.isNullOrEmpty()) "" else productId)
        mApiParams.putPostData("devIds", devIds)
        mApiParams.putPostData("name", groupName)
        mApiParams.putPostData("meshId", meshId)
        asyncRequest(mApiParams, GroupRespBean::class.java, listener)
    }

    /**
     * 申请当前mesh内的群组本地ID
     *
     * @param meshId  设备meshId
     */
    fun allocMeshGroupLocalId(
        meshId: String,
        type: String,
        listener: ResultListener<String?>
    ) {
        val mApiParams =
            ApiParams(localIdAllocApiName, "2.0")
        mApiParams.sessionRequire = true
        mApiParams.putPostData("meshId", meshId)
        mApiParams.putPostData("type", type)
        // The allocated local id comes back parsed as a String.
        asyncRequest(mApiParams, String::class.java, listener)
    }
}
