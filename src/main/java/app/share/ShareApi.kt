/*
 * Builds and sends the sharing-related network requests. Each method names a remote API and
 * version in an ApiParams, fills in its post data, and passes it to the inherited asyncRequest
 * together with the class the reply is parsed into and the caller's listener. Most methods pack
 * their arguments into one JSON object, posted as the single field param. The rest post each
 * argument as its own field. The methods keep no state of their own, so no call depends on another
 * having been made first.
 */
package app.share

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

class ShareApi : Business() {

    /**
     * Posts page and pageSize inside the param JSON. For example, page 2 and pageSize 20 become a
     * param object holding page 2 and pageSize 20, and the reply is parsed as
     * ShareDevicesContactListResultBean.
     */
    fun queryContactListByPage(page: Int, pageSize: Int,
                               listener: Business.ResultListener<ShareDevicesContactListResultBean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.resource.member.relation.page", "1.0")
        val jsonNode = JSONObject()
        jsonNode["page"] = page
        jsonNode["pageSize"] = pageSize
        apiParams.putPostData("param", jsonNode.toString())
        asyncRequest(apiParams, ShareDevicesContactListResultBean::class.java, listener)
    }

    /**
     * The shareType argument is sent under the key resType, as in the other sharing calls, and
     * shareEndTime goes out as endTime. The listener receives the reply parsed as a Boolean.
     */
    fun updateSharedDeadline(relationId: Long, resId: String, shareType: Int,
                             shareMode: Int, shareEndTime: Long,
                             listener: Business.ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.resource.member.update", "1.0")
        val jsonNode = JSONObject()
        jsonNode["relationId"] = relationId
        jsonNode["resId"] = resId
        jsonNode["resType"] = shareType
        jsonNode["shareMode"] = shareMode
        jsonNode["endTime"] = shareEndTime
        apiParams.putPostData("param", jsonNode.toString())
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * Unlike the other methods, this one serializes the whole request bean with fastjson. The
     * field names the server sees therefore come from the bean's properties, not from keys written
     * here.
     */
    fun acceptShare(request: AcceptShareRequestBean, listener: Business.ResultListener<Boolean>) {
        val json = JSON.toJSONString(request)
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.member.accept", "2.0")
        apiParams.putPostData("param", json)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * Paged in the same way as queryContactListByPage, but scoped to one resource by resId and
     * resType.
     */
    fun queryUserList(resId: String, shareType: Int, page: Int, pageSize: Int,
                      listener: Business.ResultListener<SharedUserInfoListBean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.resource.member.page", "1.0")
        val jsonNode = JSONObject()
        jsonNode["resId"] = resId
        jsonNode["resType"] = shareType
        jsonNode["page"] = page
        jsonNode["pageSize"] = pageSize
        apiParams.putPostData("param", jsonNode.toString())
        asyncRequest(apiParams, SharedUserInfoListBean::class.java, listener)
    }

    /**
     * groupId, shareSource and shareCount are passed through unchanged in the param JSON. The
     * reply describing the created link is parsed as ShareDeviceLinkResultBean.
     */
    fun createLink(resId: String, shareType: Int, groupId: Long, shareSource: Int,
                   shareCount: Int, listener: Business.ResultListener<ShareDeviceLinkResultBean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.resource.member.link.create", "1.0")
        val jsonNode = JSONObject()
        jsonNode["resId"] = resId
        jsonNode["resType"] = shareType
        jsonNode["groupId"] = groupId
        jsonNode["shareSource"] = shareSource
        jsonNode["shareCount"] = shareCount
        apiParams.putPostData("param", jsonNode.toString())
        asyncRequest(apiParams, ShareDeviceLinkResultBean::class.java, listener)
    }

    /**
     * This is the only request in this class marked as requiring a session. resId and resType are
     * posted as separate fields rather than wrapped in param.
     */
    fun checkSupportShare(resId: String, shareType: Int, listener: Business.ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.share.resources.permit", "3.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("resId", resId)
        apiParams.putPostData("resType", shareType)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    fun hideContact(hideUserId: String, listener: Business.ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams("m.life.group.sharing.member.hide", "1.0")
        apiParams.putPostData("hideUserId", hideUserId)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    fun parseQrCode(code: String, listener: Business.ResultListener<ShortLinkScanBean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.qrcode.parse", "5.0")
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, ShortLinkScanBean::class.java, listener)
    }

    /**
     * The reply is parsed with the primitive long class, java.lang.Long.TYPE, to match the Long
     * listener.
     */
    fun querySurplusCount(resId: String, shareType: Int, listener: Business.ResultListener<Long>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.resource.surplus.count", "1.0")
        apiParams.putPostData("resId", resId)
        apiParams.putPostData("resType", shareType)
        asyncRequest(apiParams, java.lang.Long.TYPE, listener)
    }

    /**
     * The short code is posted under the key code, the same key parseQrCode uses, but it goes to a
     * different API that returns the link's attributes as ShareShortLinkResult.
     */
    fun queryShortLink(shortCode: String, listener: Business.ResultListener<ShareShortLinkResult>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.sharing.link.attribute.get", "1.0")
        apiParams.putPostData("code", shortCode)
        asyncRequest(apiParams, ShareShortLinkResult::class.java, listener)
    }
}
