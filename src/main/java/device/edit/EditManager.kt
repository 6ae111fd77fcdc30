/*
 * Implements IDeviceEditManager as a thin layer over one EditBusiness: every edit or query call is
 * forwarded with its arguments and listener unchanged to a differently named business method, and
 * onDestroy forwards too.
 */
package device.edit

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.edit.IDeviceEditManager
import com.calverex.smart.device.edit.bean.ProductImageBean

class EditManager : IDeviceEditManager {
    /**
     * Public and mutable; the safe calls below turn every method into a no-op if it is null,
     * leaving the listener uncalled.
     */
    @JvmField
    var business: EditBusiness? = EditBusiness()
    override fun getDeviceBasicInfo(deviceId: String, listener: Business.ResultListener<JSONObject?>) {
        business?.queryDeviceInfo(deviceId, listener)
    }

    override fun getDeviceDefaultIconList(
        productId: String,
        listener: Business.ResultListener<ArrayList<ProductImageBean?>?>,
    ) {
        business?.queryDefaultProductImages(productId, listener)
    }

    override fun getDeviceIconListByPID(
        productId: String,
        listener: Business.ResultListener<ArrayList<ProductImageBean?>?>,
    ) {
        business?.queryProductIconList(productId, listener)
    }

    override fun getDeviceLocalInfo(deviceId: String, listener: Business.ResultListener<JSONObject?>) {
        business?.queryLocalDeviceInfo(deviceId, listener)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }

    override fun resetDefaultIcon(deviceId: String, listener: Business.ResultListener<JSONObject?>) {
        business?.resetDeviceIcon(deviceId, listener)
    }

    /**
     * Passes fileName whole; EditBusiness drops its first character before sending, and leaves it
     * or deviceName out when empty.
     */
    override fun uploadDeviceNameAndIcon(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: Business.ResultListener<String?>,
    ) {
        business?.updateDeviceNameAndIcon(deviceId, deviceName, fileName, listener)
    }

    /**
     * Sends the same request as uploadDeviceNameAndIcon, but the listener receives a Boolean
     * instead of a String.
     */
    override fun uploadDeviceNameAndIconForLocalFile(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: Business.ResultListener<Boolean?>,
    ) {
        business?.updateDeviceNameAndIconLocal(deviceId, deviceName, fileName, listener)
    }

    override fun uploadGroupIcon(groupId: Long, fileName: String, listener: Business.ResultListener<String?>) {
        business?.updateGroupIcon(groupId, fileName, listener)
    }
}
