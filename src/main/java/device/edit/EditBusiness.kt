/*
 * Sends device and group edit requests: reading device info, listing product images, updating
 * names and icons, and resetting an icon. Each method builds an ApiParams from an API name and
 * version, adds POST fields, and passes it with the expected result type to an inherited Business
 * async helper that answers through the caller's listener. Most requests set the session
 * requirement, but the two product image queries do not.
 */
package device.edit

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.edit.bean.ProductImageBean

class EditBusiness : Business() {
    /**
     * API names shared by the methods below; deviceUpdateApi serves both name-and-icon update
     * methods.
     */
    @JvmField
    val deviceInfoApi = "thing.m.device.info.get"
    @JvmField
    val localDeviceInfoApi = "thing.m.app.local.device.info"
    @JvmField
    val resetIconApi = "thing.m.device.icon.reset"
    @JvmField
    val groupIconUpdateApi = "thing.m.device.group.icon.update"
    @JvmField
    val deviceUpdateApi = "thing.m.device.update"
    @JvmField
    val defaultImageListApi = "thing.m.product.default.image.list"

    fun updateGroupIcon(groupId: Long, fileName: String, resultListener: ResultListener<String?>) {
        val networkParams: ThingApiParams = ApiParams(groupIconUpdateApi, "1.0")
        // fileName is sent whole here, without the first-character cut used in the device updates.
        networkParams.setSessionRequire(true)
        networkParams.putPostData("groupId", groupId)
        networkParams.putPostData("icon", fileName)
        asyncRequest(networkParams, String::class.java, resultListener)
    }

    fun queryDeviceInfo(deviceId: String, listener: ResultListener<JSONObject?>) {
        val networkParams: ThingApiParams = ApiParams(deviceInfoApi, "1.0")
        networkParams.setSessionRequire(true)
        networkParams.putPostData("devId", deviceId)
        asyncRequest(networkParams, JSONObject::class.java, listener)
    }

    fun updateDeviceNameAndIcon(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: ResultListener<String?>,
    ) {
        // Uses version "1.3.1", unlike the "1.0" of the other requests.
        val networkParams: ThingApiParams = ApiParams(deviceUpdateApi, "1.3.1")
        networkParams.setSessionRequire(true)
        networkParams.putPostData("devId", deviceId)
        // An empty name or file name is left out, so one call can change only the name or only the
        // icon; with both empty, only devId is sent.
        if (!TextUtils.isEmpty(deviceName)) {
            networkParams.putPostData("name", deviceName)
        }
        // Example: fileName "/a.png" is sent as icon "a.png"; a one-character fileName sends an
        // empty icon.
        if (!TextUtils.isEmpty(fileName)) {
            // 上传时去掉 fileName 的第一个字符
            networkParams.putPostData("icon", fileName.substring(1))
        }
        asyncRequest<String?>(networkParams, String::class.java, listener)
    }

    fun queryLocalDeviceInfo(deviceId: String, listener: ResultListener<JSONObject?>) {
        val networkParams: ThingApiParams = ApiParams(localDeviceInfoApi, "1.0")
        networkParams.setSessionRequire(true)
        networkParams.putPostData("devId", deviceId)
        asyncRequest(networkParams, JSONObject::class.java, listener)
    }

    fun queryProductIconList(
        productId: String,
        listener: ResultListener<ArrayList<ProductImageBean?>?>,
    ) {
        // The API name is written inline here rather than held in a field, and no session
        // requirement is set.
        val networkParams: ThingApiParams = ApiParams("m.life.product.config.image.list", "1.0")
        networkParams.putPostData("productId", productId)
        asyncArrayList(networkParams, ProductImageBean::class.java, listener)
    }

    fun queryDefaultProductImages(
        productId: String,
        listener: ResultListener<ArrayList<ProductImageBean?>?>,
    ) {
        val networkParams: ThingApiParams = ApiParams(defaultImageListApi, "1.0")
        networkParams.putPostData("productId", productId)
        asyncArrayList(networkParams, ProductImageBean::class.java, listener)
    }

    fun updateDeviceNameAndIconLocal(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: ResultListener<Boolean?>,
    ) {
        // Builds the same request as updateDeviceNameAndIcon, including the first-character cut on
        // fileName; only the result type differs.
        val networkParams: ThingApiParams = ApiParams(deviceUpdateApi, "1.3.1")
        networkParams.setSessionRequire(true)
        networkParams.putPostData("devId", deviceId)
        if (!TextUtils.isEmpty(deviceName)) {
            networkParams.putPostData("name", deviceName)
        }
        if (!TextUtils.isEmpty(fileName)) {
            // 上传时去掉 fileName 的第一个字符
            networkParams.putPostData("icon", fileName.substring(1))
        }
        // javaPrimitiveType supplies the primitive boolean class as the expected result type for
        // the Boolean listener.
        asyncRequest<Boolean?>(networkParams, Boolean::class.javaPrimitiveType, listener)
    }

    fun resetDeviceIcon(deviceId: String, listener: ResultListener<JSONObject?>) {
        val networkParams: ThingApiParams = ApiParams(resetIconApi, "1.0")
        networkParams.setSessionRequire(true)
        networkParams.putPostData("devId", deviceId)
        asyncRequest(networkParams, JSONObject::class.java, listener)
    }
}
