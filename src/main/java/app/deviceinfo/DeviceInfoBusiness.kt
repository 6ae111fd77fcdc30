/*
 * Sends three single-device lookups to the server: device details, mesh sub-device details and
 * Matter authorization info. Each method builds ApiParams from an API name and its own version and
 * sets sessionRequire. It posts devId, plus meshId for the sub-device lookup, and hands the params
 * to the inherited asyncRequest with the bean class to parse into. Results reach the caller only
 * through the listener.
 */
package app.deviceinfo

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.DeviceMatterInfoBean

class DeviceInfoBusiness : Business() {
    /**
     * Fixed API names; each fetch method pairs one of them with its own version string.
     */
    private val deviceApiName = "thing.m.device.get"
    private val subDeviceApiName = "thing.m.device.sub.get"
    private val matterApiName = "m.life.app.matter.device.auth"

    /**
     * 获取设备详情
     * @param devId             设备id
     */
    fun fetchDeviceInfo(devId: String,
               listener: ResultListener<DeviceInfoBean>) {
        val mApiParams = ApiParams(deviceApiName, "4.1")
        mApiParams.sessionRequire = true
        mApiParams.putPostData("devId", devId)
        asyncRequest(mApiParams, DeviceInfoBean::class.java, listener)
    }

    /**
     * MESH子设备详情
     * @param devId             设备id
     * @param meshId            MeshId
     */
    fun fetchMeshSubDeviceInfo(
        meshId: String, devId: String,
        listener: ResultListener<DeviceInfoBean>
    ) {
        val mApiParams = ApiParams(subDeviceApiName, "2.1")
        mApiParams.sessionRequire = true
        mApiParams.putPostData("meshId", meshId)
        mApiParams.putPostData("devId", devId)
        asyncRequest(mApiParams, DeviceInfoBean::class.java, listener)
    }

    /**
     * The id is posted under the key devId, as in the other lookups, even though the parameter is
     * named deviceId.
     */
    fun fetchDeviceMatterInfo(deviceId: String, listener: ResultListener<DeviceMatterInfoBean>) {
        val api =
            ApiParams(matterApiName, "2.0")
        api.sessionRequire = true
        api.putPostData("devId", deviceId)
        asyncRequest(api, DeviceMatterInfoBean::class.java, listener)
    }
}
