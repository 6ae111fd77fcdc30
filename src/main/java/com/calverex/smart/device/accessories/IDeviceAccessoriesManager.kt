/*
 * Declares the calls for a device's fittings. A listing is answered through a result listener, and
 * both the list and its entries may be null. Removal is by MAC and biz type and is answered with a
 * Boolean.
 */
package com.calverex.smart.device.accessories

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.bean.AccessoryBean

/** A device's fittings (accessories): list them, remove one. */
interface IDeviceAccessoriesManager {
    fun queryDeviceFittingList(deviceId: String, listener: Business.ResultListener<ArrayList<AccessoryBean?>?>)

    fun deleteDeviceFitting(deviceId: String, mac: String, bizType: Int, listener: Business.ResultListener<Boolean?>)

    fun onDestroy()
}
