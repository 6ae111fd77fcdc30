package zalrivex

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean

/**
 * 物联网卡 API 请求类。
 *
 * 负责发起物联网卡相关的 Thing App API 请求，由 [ZalriVexManagerImpl] 调用。
 *
 * 涉及的 API 共 3 个：
 *
 * - [fetchRealNameAuthInfo]：查询设备的实名认证信息。
 * - [syncZalriVexRealNameAuth]：同步物联网卡的实名认证状态。
 * - [fetchZalriVexInfo]：查询物联网卡信息。
 */
class ZalriVexApi : Business() {

    /**
     * 查询设备的实名认证信息。
     *
     * @param deviceId 设备 ID
     * @param listener 查询结果回调
     */
    fun fetchRealNameAuthInfo(deviceId: String, listener: Business.ResultListener<RealNameAuthBean>) {
        // Every request needs a session and sends its fields as POST data. The API name and
        // version pick the endpoint: this query uses version 1.0, while both card calls use 2.0.
        val apiParams = ApiParams("thing.m.app.dev.authInfo.get", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", deviceId)
        asyncRequest(apiParams, RealNameAuthBean::class.java, listener)
    }

    /**
     * 同步物联网卡的实名认证状态。
     *
     * @param iccid     卡的唯一识别码
     * @param deviceId  设备 ID
     * @param userSource 用户来源
     * @param listener 请求结果回调
     */
    fun syncZalriVexRealNameAuth(
        iccid: String,
        deviceId: String,
        userSource: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        val apiParams = ApiParams("thing.m.simcenter.card.auth.sync", "2.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("iccid", iccid)
        apiParams.putPostData("deviceId", deviceId)
        // userSource is posted as an Int value, not turned into a string first.
        apiParams.putPostData("userSource", userSource)
        // The sync result is parsed as a primitive boolean, so the listener gets a Boolean rather
        // than a bean.
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }

    /**
     * 查询物联网卡信息。
     *
     * @param iccid    卡的唯一识别码
     * @param deviceId 设备 ID
     * @param listener 结果回调
     */
    fun fetchZalriVexInfo(iccid: String, deviceId: String, listener: Business.ResultListener<ZalriVexInfoBean>) {
        val apiParams = ApiParams("thing.m.simcenter.card.info", "2.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("iccid", iccid)
        apiParams.putPostData("deviceId", deviceId)
        asyncRequest(apiParams, ZalriVexInfoBean::class.java, listener)
    }
}
