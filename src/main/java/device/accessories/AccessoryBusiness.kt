/*
 * Builds and sends the two accessory requests for a device: each method fills an ApiParams with an
 * API name from the companion constants, version "1.0" and POST fields, then hands it to an
 * inherited Business async helper that reports to the caller's listener.
 */
package device.accessories

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.accessories.bean.AccessoryBean

class AccessoryBusiness : Business() {
    fun queryFittings(deviceId: String, listener: ResultListener<ArrayList<AccessoryBean?>?>) {
        val build: ThingApiParams = ApiParams(API_ACCESSORY_GET_ACCESSORIES, "1.0")
        build.putPostData("devId", deviceId)
        // AccessoryBean is passed as the element type of the list the listener receives.
        asyncArrayList(build, AccessoryBean::class.java, listener)
    }

    fun deleteFitting(
        deviceId: String, mac: String, bizType: Int, listener: ResultListener<Boolean?>,
    ) {
        val build: ThingApiParams = ApiParams(API_ACCESSORY_DELETE_ACCESSORY, "1.0")
        build.putPostData("devId", deviceId)
        // The mac argument is sent under the field name "key", not "mac".
        build.putPostData("key", mac)
        build.putPostData("bizType", bizType)
        asyncRequestBoolean(build, listener)
    }

    companion object {
        /**
         * 获取配件列表
         */
        const val API_ACCESSORY_GET_ACCESSORIES: String = "thing.m.device.fittings.list"
        /**
         * 删除单个配件
         */
        const val API_ACCESSORY_DELETE_ACCESSORY: String = "thing.m.device.fittings.single.delete"
    }
}
