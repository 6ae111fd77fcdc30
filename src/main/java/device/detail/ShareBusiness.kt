/*
 * Sends share, permission and device-detail queries to the platform through the inherited Business
 * request helpers. Each method builds new ApiParams from one of the API name properties and a
 * version, adds its post data, and chooses how the response is parsed: a bean class, a list, a
 * primitive Int or Boolean, or asyncRequestBoolean. The device and group share-relation queries
 * use the same API and differ only in the resId type and the resType string.
 */
package device.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean

class ShareBusiness : Business() {

    val thirdPartyInfoApi = "m.voice.app.third.party.info"

    // 根据用户分享资源id查询资源权限信息
    val resourcePermitApi = "thing.m.share.resources.permit"

    val virtualSubDeviceApi = "thing.m.virtual.sub.device.show.switch"

    val mallSiteApi = "thing.mall.public.app.site.access"

    // 查询用户是否展示说明书
    val instructionsApi = "thing.m.instructions.entrance.visible"

    // 查询设备共享关系
    val resOwnerFindApi = "thing.m.sharing.sharer.resowner.find"

    // 删除分享的设备组
    val removeResApi = "thing.m.sharing.sharer.remove.res"

    //查询设备资源共享关系
    fun queryShareDeviceSourceInfo(deviceId: String, listener: Business.ResultListener) {
        // Leaves isSessionRequire at its default, as the group query and removeShareGroup also do.
        val apiParams: ThingApiParams = ApiParams(resOwnerFindApi, "1.0")
        apiParams.putPostData("resId", deviceId)
        apiParams.putPostData("resType", "device")
        asyncRequest(apiParams, ShareInfoBean::class.java, listener)
    }

    // 查询设备组里的设备共享关系
    fun queryShareGroupSourceInfo(groupId: Long, listener: Business.ResultListener) {
        val apiParams: ThingApiParams = ApiParams(resOwnerFindApi, "1.0")
        // Here resId is a Long group id rather than a String device id.
        apiParams.putPostData("resId", groupId)
        apiParams.putPostData("resType", "device_group")
        asyncRequest(apiParams, ShareInfoBean::class.java, listener)
    }

    fun queryThirdControlList(listener: Business.ResultListener) {
        val apiParams: ThingApiParams = ApiParams(thirdPartyInfoApi, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("source", 1)
        // The response is parsed with asyncArrayList as a list of ThirdControlInnerBean.
        asyncArrayList(
            apiParams, ThirdControlInnerBean::class.java, listener
        )
    }

    fun isSupportShareByDeviceId(deviceId: String, listener: Business.ResultListener) {
        val apiParams: ThingApiParams =
            ApiParams(resourcePermitApi, "2.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("resId", deviceId)
        // Unlike the share-relation queries, resType here is the number 1 rather than a string,
        // and the result is parsed as a primitive Int.
        apiParams.putPostData("resType", 1)
        asyncRequest(apiParams, Int::class.javaPrimitiveType, listener)
    }

    fun isSupportRemoteControlByDeviceId(deviceId: String, listener: Business.ResultListener) {
        val apiParams: ThingApiParams =
            ApiParams(virtualSubDeviceApi, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId", deviceId)
        // The result is parsed as a primitive Boolean.
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }

    fun querySupportMall(countryCode: String, productId: String, listener: Business.ResultListener) {
        val apiParams: ThingApiParams = ApiParams(mallSiteApi, "1.0")
        apiParams.isSessionRequire = true
        // The mall parameters go into one JSON string under input rather than as separate post
        // fields. For example, countryCode "DE" and productId "p1" give input an object with site
        // "DE", pid "p1" and type 1.
        val map: HashMap<String, Any?> = HashMap()
        map["site"] = countryCode
        map["pid"] = productId
        map["type"] = 1
        apiParams.putPostData("input", JSON.toJSONString(map))
        asyncRequest(apiParams, RecommendGoodsBean::class.java, listener)
    }

    fun removeShareGroup(groupId: Long, listener: Business.ResultListener) {
        val apiParams: ThingApiParams = ApiParams(removeResApi, "1.0")
        apiParams.putPostData("resId", groupId)
        apiParams.putPostData("resType", "device_group")
        // Uses asyncRequestBoolean, so this call passes no result class.
        asyncRequestBoolean(apiParams, listener)
    }

    fun isContainProductSpecification(productId: String, listener: Business.ResultListener) {
        val apiParams: ThingApiParams = ApiParams(instructionsApi, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("pid", productId)
        asyncRequest(apiParams, InstructionBean::class.java, listener)
    }
}
