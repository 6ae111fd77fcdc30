/*
 * Sends the device-pairing backend calls. Each method builds an ApiParams from a name and version
 * pair held by ActivatorNetworkApiVersionManager (bindDeviceGroup uses literal strings instead),
 * adds its post fields and hands the request to the inherited asyncRequest for one parsed object
 * or asyncArrayList for a list of beans. Results reach the caller's ResultListener, whose type
 * argument is fixed by an unchecked cast that must match the bean class passed next to it. Some
 * methods also set the session requirement, the throw-cache flag or a gid before the request is
 * handed off. Two methods skip the network layer and delegate straight to
 * ThingActivatorDeviceCoreKit's activator instance.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * Extends Business to gain asyncRequest and asyncArrayList; it declares no fields of its own, so
 * each method here stands on its own.
 */
class ActivatorBusiness : Business() {

    fun requestSubDeviceManualBindPath(listener: ResultListener<*>) {
        // Sends no post data and sets no session or cache flag; the listener must really accept a
        // String, because the cast to ResultListener<String> is unchecked and a mismatched
        // listener is not caught at the cast itself.
        asyncRequest(
            ApiParams(
                ActivatorNetworkApiVersionManager.subDeviceManualBindMiniProgramPath.first,
                ActivatorNetworkApiVersionManager.subDeviceManualBindMiniProgramPath.second
            ),
            String::class.java,
            listener as ResultListener<String>
        )
    }
    fun requestLinkModeMiniProgram(productId: String, callback: ResultListener<*>) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.linkmodeMiniProgramPair.first,
            ActivatorNetworkApiVersionManager.linkmodeMiniProgramPair.second
        ).apply {
            // Requires a session; the product id is the only post field, and the reply is parsed
            // as a list of LinkModeMiniProgramBean.
            setSessionRequire(true)
            putPostData(
                "productId",
                productId
            )
        }
        asyncArrayList(api, LinkModeMiniProgramBean::class.java, callback as ResultListener<ArrayList<LinkModeMiniProgramBean>>)
    }
    fun requestGatewayConfigInfoList(callback: ResultListener<*>) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.gatewayConfigInfoListRequestPair.first,
            ActivatorNetworkApiVersionManager.gatewayConfigInfoListRequestPair.second
        ).apply {
            setSessionRequire(true)
            // Besides the session requirement this call sets the throw-cache flag, as the category
            // and guide lookups below also do; it posts no fields.
            setThrowCache(true)
        }
        asyncArrayList(api, CategoryLevelThirdBean::class.java, callback as ResultListener<ArrayList<CategoryLevelThirdBean>>)
    }

    /**
     * 解析二维码
     */
    fun parseQrCode(info: String, listener: ResultListener<*>) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.parseQrCodeRequestPair.first,
            ActivatorNetworkApiVersionManager.parseQrCodeRequestPair.second
        ).apply {
            // The scanned text goes under the key code unchanged; no session or cache flag is set
            // for this call.
            putPostData("code", info)
        }

        asyncRequest(api, ScanActionBean::class.java, listener as ResultListener<ScanActionBean>)
    }

    /**
     * 查询子设备的网关信息
     *
     * @param subMac   子设备的mac地址
     */
    fun queryGateway(subMac: String, listener: ResultListener<*>) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.queryGatewayRequestPair.first,
            ActivatorNetworkApiVersionManager.queryGatewayRequestPair.second
        ).apply {
            // The sub-device MAC is posted under the key mac and the reply is parsed as one
            // GatewayBriefBean.
            putPostData("mac", subMac)
        }

        asyncRequest(api, GatewayBriefBean::class.java, listener as ResultListener<GatewayBriefBean>)
    }

    /**
     * 获取引导相关信息
     *
     * @param type     引导类型
     * @param callback 回调
     */
    fun requestGuideTip(
        type: Int,
        callback: ResultListener<*>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.guidTipRequestPair.first,
            ActivatorNetworkApiVersionManager.guidTipRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
            // The guide type is posted as an Int under the key type.
            putPostData("type", type)
        }


        asyncRequest(api, ThingGuideInfoBean::class.java, callback as ResultListener<ThingGuideInfoBean>)
    }

    /**
     * 请求第三级设备详情
     *
     * @param callback 回调
     */
    fun requestThirdLevelDeviceDetail(
        bizType: Int,
        bizValue: String,
        callback: ResultListener<*>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.thirdLevelDeviceDetailRequestPair.first,
            ActivatorNetworkApiVersionManager.thirdLevelDeviceDetailRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
            // Both business fields go in the post data, and the reply is one
            // CategoryLevelThirdBean, unlike the lists returned by requestThirdDetailByGwId and
            // queryThirdDetail.
            putPostData("bizValue", bizValue)
            putPostData("bizType", bizType)
        }

        asyncRequest(api, CategoryLevelThirdBean::class.java, callback as ResultListener<CategoryLevelThirdBean>)
    }

    fun checkQrCodeSingleBleDeviceRepeat(
        relationId: Long,
        uuid: String,
        listener: ResultListener<*>?
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.checkQRCodeSingleBleDeviceRepeat.first,
            ActivatorNetworkApiVersionManager.checkQRCodeSingleBleDeviceRepeat.second
        ).apply {
            // The relation id is posted as curGid only; unlike the bind calls, setGid is not
            // called here.
            putPostData("curGid", relationId)
            putPostData("uuid", uuid)
        }
        // A null listener passes through the nullable cast unchanged.
        asyncRequest(api, String::class.java, listener as ResultListener<String>?)
    }

    fun bindDeviceGroup(
        relationId: Long,
        uuid: String?,
        groupType: String?,
        listener: ResultListener<String>?
    ) {
        // The API name and version are literals here rather than a manager pair.
        val api = ApiParams("thing.m.device.group.bind", "1.0")
        api.putPostData("uuid", uuid)
        api.putPostData("groupType", groupType)
        // The relation id is sent twice: as the gid post field and through setGid.
        api.putPostData("gid", relationId)
        api.setGid(relationId)
        // The anonymous listener forwards both outcomes to the caller's listener through safe
        // calls, so asyncRequest always receives a non-null listener and a null caller listener
        // simply drops the result.
        asyncRequest(api, String::class.java, object : ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse,bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse,bizResult,apiName)
            }
        })
    }

    fun bindGprs(
        relationId: Long,
        uuid: String?,
        timeZone: String?,
        devId: String?,
        listener: ResultListener<String>?
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.gprsBindRequestPair.first,
            ActivatorNetworkApiVersionManager.gprsBindRequestPair.second
        ).apply {
            setSessionRequire(
                true
            )
        }
        // The uuid argument is posted under the key token, alongside devId and timeZone; the
        // relation id goes only through setGid.
        api.putPostData("token", uuid)
        api.putPostData("devId", devId)
        api.putPostData("timeZone", timeZone)
        api.setGid(relationId)
        // Same forwarding wrapper as bindDeviceGroup: a null listener discards both success and
        // failure.
        asyncRequest(api, String::class.java, object : ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse,bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse,bizResult,apiName)
            }
        })
    }

    fun requestCommonServiceUrl(listener: ResultListener<*>) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.commonServiceUrlRequestPair.first,
            ActivatorNetworkApiVersionManager.commonServiceUrlRequestPair.second
        )

        // No post fields or flags are set; the result is handed over as a String.
        asyncRequest(api, String::class.java, listener as ResultListener<String>)
    }

    fun requestSecondLevelDeviceList(
        levelCode: String,
        type: Int,
        callback: ResultListener<*>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.secondLevelDeviceListRequestPair.first,
            ActivatorNetworkApiVersionManager.secondLevelDeviceListRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
        }
        // The level code is posted as levelOneCode after the flags are set in apply; the reply is
        // a list of CategoryLevelTwoBean.
        api.putPostData("levelOneCode", levelCode)
        api.putPostData("type", type)

        asyncArrayList(api, CategoryLevelTwoBean::class.java, callback as ResultListener<ArrayList<CategoryLevelTwoBean>>)
    }

    fun requestThirdDetailByGwId(gwId: String, callback: ResultListener<*>) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.thirdDetailByGwIdRequestPair.first,
            ActivatorNetworkApiVersionManager.thirdDetailByGwIdRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
        }
        // The gateway id is posted as gatewayPid, the same key queryThirdDetail uses on the same
        // endpoint.
        api.putPostData("gatewayPid", gwId)

        asyncArrayList(api, CategoryLevelThirdBean::class.java, callback as ResultListener<ArrayList<CategoryLevelThirdBean>>)
    }

    fun queryProductRef(pid: String, listener: IThingResultCallback<List<ProductRefBean>>) {
        // Wraps the single pid in a one-element list and lets the core kit's activator instance
        // answer through the given callback; no ApiParams are built here.
        ThingActivatorDeviceCoreKit.getActivatorInstance().queryProductRefBean(listOf(pid), listener)
    }

    fun bindNb(
        uuid: String?,
        timeZone: String?,
        relationId: Long,
        listener: ResultListener<*>?
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.bindNbRequestPair.first,
            ActivatorNetworkApiVersionManager.bindNbRequestPair.second
        ).apply {
            setSessionRequire(true)
        }
        // The uuid is posted under the key hid, not uuid or token as in the other bind calls.
        api.putPostData("hid", uuid)
        api.putPostData("timeZone", timeZone)
        api.setGid(relationId)

        // Unlike bindGprs, there is no forwarding wrapper: the nullable listener is cast and
        // passed on directly.
        asyncRequest(api, String::class.java, listener as ResultListener<String>?)
    }

    /**
     * 获取三级详情
     * @param gwId 网关pid
     * @param pId 设备pid
     * @param callback callback回调
     */

    fun queryThirdDetail(
        gwId: String?,
        pId: String?,
        callback: ResultListener<*>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.thirdDetailByGwIdRequestPair.first,
            ActivatorNetworkApiVersionManager.thirdDetailByGwIdRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
        }
        // Each id is added only when it is non-null and non-empty; for example an empty gwId with
        // pId "p1" sends only productId p1, and two empty ids send no fields to the endpoint
        // shared with requestThirdDetailByGwId.
        if (gwId != null && gwId.isNotEmpty()) {
            api.putPostData("gatewayPid", gwId)
        }
        if (pId != null && pId.isNotEmpty()) {
            api.putPostData("productId", pId)
        }

        asyncArrayList(api, CategoryLevelThirdBean::class.java, callback as ResultListener<ArrayList<CategoryLevelThirdBean>>)
    }

    fun getActivatorDeviceInfo2(
        productId: String?,
        uuid: String?,
        mac: String?,
        listener: IThingDataCallback<ConfigProductInfoBean>
    ) {
        // Passes all three nullable identifiers straight to the core kit without checks; the
        // callback here is an IThingDataCallback, not a ResultListener.
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorDeviceInfo(productId, uuid, mac, listener)
    }

    fun autoBindGateway(
        gwId: String,
        subDeviceIds: List<*>,
        listener: ResultListener<*>?
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.subDeviceAutoBindGateway.first,
            ActivatorNetworkApiVersionManager.subDeviceAutoBindGateway.second
        )
        api.putPostData("gwId", gwId)
        // The id list is serialized by fastjson into one JSON array string, so ids a and b go as
        // the text ["a","b"].
        api.putPostData("devIds", JSON.toJSONString(subDeviceIds))

        // Boolean::class.javaPrimitiveType is the primitive boolean class, so the reply is parsed
        // as a plain true or false and the listener must take Boolean.
        asyncRequest(api, Boolean::class.javaPrimitiveType, listener as ResultListener<Boolean>?)
    }

    fun requestSuccessDeviceMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: ResultListener<*>?
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.successDeviceMoreInfo.first,
            ActivatorNetworkApiVersionManager.successDeviceMoreInfo.second
        )
        api.putPostData("productId", productId)
        // moreConfigFlag is posted as a Boolean next to the product id; no session flag is set.
        api.putPostData("moreConfigFlag", moreConfigFlag)

        asyncRequest(api, SuccessDeviceMoreInfoBean::class.java, listener as ResultListener<SuccessDeviceMoreInfoBean>?)
    }

    /**
     * 查询网关属性
     * @param gatewayIds 网关id
     * @param listener 回调
     */
    fun queryGatewayProperty(
        gatewayIds: List<*>,
        listener: ResultListener<ArrayList<GatewayPropertyBean>>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.gatewayPropertyQueryPair.first,
            ActivatorNetworkApiVersionManager.gatewayPropertyQueryPair.second
        )
        // Gateway ids are sent as a single JSON array string under gwIds.
        api.putPostData("gwIds", JSON.toJSONString(gatewayIds))

        // Forwards to the non-null listener without safe calls; asyncArrayList yields a list of
        // GatewayPropertyBean for both outcomes.
        asyncArrayList(api, GatewayPropertyBean::class.java, object : ResultListener<ArrayList<GatewayPropertyBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<GatewayPropertyBean>?,
                apiName: String?
            ) {
                listener.onFailure(bizResponse,bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<GatewayPropertyBean>?,
                apiName: String?
            ) {
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    fun resetDevices(tokens: List<*>?, devIds: List<*>?, listener: ResultListener<*>?) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.resetDeviceRequestPair.first,
            ActivatorNetworkApiVersionManager.resetDeviceRequestPair.second
        )
        // Each list is serialized separately into its own JSON string field; the nullable lists
        // are handed to fastjson as they are.
        api.putPostData("tokens", JSON.toJSONString(tokens))
        api.putPostData("devIds", JSON.toJSONString(devIds))

        asyncRequest(api, String::class.java, listener as ResultListener<String>?)
    }

    fun virtualBind(
        relationId: Long,
        productId: String?,
        token: String?,
        listener: ResultListener<String>?
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.virtualBindRequestPair.first,
            ActivatorNetworkApiVersionManager.virtualBindRequestPair.second
        ).apply {
            setSessionRequire(
                true
            )
        }
        // Product id and token go as post fields and the relation id only through setGid; the
        // wrapper below drops results when the listener is null.
        api.putPostData("productId", productId)
        api.putPostData("token", token)
        api.setGid(relationId)
        asyncRequest(api, String::class.java, object : ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse,bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse,bizResult,apiName)
            }
        })
    }

    /**
     * 获取一级列表
     *
     * @param callback callback回调
     */
    fun requestFirstLevelDeviceList(
        callback: ResultListener<*>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.firstLevelDeviceListRequestPair.first,
            ActivatorNetworkApiVersionManager.firstLevelDeviceListRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
        }


        // Unlike the second and third level requests, the first level reply is parsed as one
        // CategoryResultBean rather than a list.
        asyncRequest(api, CategoryResultBean::class.java, callback as ResultListener<CategoryResultBean>)
    }
    /**
     * 获取引导相关信息
     *
     * @param pid      产品id
     * @param callback 回调
     */
    fun requestGuideTipByPid(
        pid: String,
        callback: ResultListener<*>
    ) {
        val api = ApiParams(
            ActivatorNetworkApiVersionManager.guideTipByPidRequestPair.first,
            ActivatorNetworkApiVersionManager.guideTipByPidRequestPair.second
        ).apply {
            setSessionRequire(true)
            setThrowCache(true)
            // The pid is posted as productId; the reply type ThingPidGuideInfoBean differs from
            // the ThingGuideInfoBean of requestGuideTip.
            putPostData("productId", pid)
        }

        asyncRequest(api, ThingPidGuideInfoBean::class.java, callback as ResultListener<ThingPidGuideInfoBean>)
    }
}
