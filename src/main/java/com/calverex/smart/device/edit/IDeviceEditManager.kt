/*
 * Declares the edit calls. Each is answered asynchronously through a Business result listener, and
 * onDestroy releases the manager.
 */
package com.calverex.smart.device.edit

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.edit.bean.ProductImageBean

/** Editing a device's (or group's) name and icon, and the icons its product offers. */
interface IDeviceEditManager {
    fun getDeviceBasicInfo(deviceId: String, listener: Business.ResultListener<JSONObject?>)

    fun getDeviceDefaultIconList(productId: String, listener: Business.ResultListener<ArrayList<ProductImageBean?>?>)

    fun getDeviceIconListByPID(productId: String, listener: Business.ResultListener<ArrayList<ProductImageBean?>?>)

    fun getDeviceLocalInfo(deviceId: String, listener: Business.ResultListener<JSONObject?>)

    fun resetDefaultIcon(deviceId: String, listener: Business.ResultListener<JSONObject?>)

    /**
     * The two device upload variants take the same device id, name and file name but answer
     * differently: this one with a String, the local-file variant with a Boolean.
     */
    fun uploadDeviceNameAndIcon(deviceId: String, deviceName: String, fileName: String, listener: Business.ResultListener<String?>)

    fun uploadDeviceNameAndIconForLocalFile(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: Business.ResultListener<Boolean?>,
    )

    /**
     * A group is named by a Long id, unlike a device's String id, and the answer is a String.
     */
    fun uploadGroupIcon(groupId: Long, fileName: String, listener: Business.ResultListener<String?>)

    fun onDestroy()
}
