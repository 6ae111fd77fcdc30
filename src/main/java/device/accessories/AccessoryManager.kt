/*
 * Exposes accessory listing and deletion through IDeviceAccessoriesManager by forwarding each call
 * unchanged to the single AccessoryBusiness held in business; onDestroy forwards to that same
 * instance.
 */
package device.accessories

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager
import com.calverex.smart.device.accessories.bean.AccessoryBean

class AccessoryManager : IDeviceAccessoriesManager {
    /**
     * Public and mutable; if it is set to null, every call here becomes a no-op and the listener
     * is never called.
     */
    @JvmField
    var business: AccessoryBusiness? = AccessoryBusiness()

    /**
     * 删除配件
     */
    override fun deleteDeviceFitting(
        deviceId: String,
        mac: String,
        bizType: Int,
        listener: Business.ResultListener<Boolean?>,
    ) {
        business?.deleteFitting(deviceId, mac, bizType, listener)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }

    override fun queryDeviceFittingList(
        deviceId: String,
        listener: Business.ResultListener<ArrayList<AccessoryBean?>?>,
    ) {
        business?.queryFittings(deviceId, listener)
    }
}
