/*
 * Implements IDeviceDetailManager as a thin facade over one ShareBusiness, mapping each interface
 * method onto one request method there and passing the listener through untouched.
 */
package device.detail

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.group.IDeviceDetailManager

class DeviceDetailManagerImpl : IDeviceDetailManager {

    /**
     * Nullable and mutable; because of the safe calls below, a null reference turns every request
     * into a no-op that never notifies its listener.
     */
    var shareBusiness: ShareBusiness? = ShareBusiness()

    override fun getShareDevSourceInfo(deviceId: String, listener: Business.ResultListener) {
        shareBusiness?.queryShareDeviceSourceInfo(deviceId, listener)
    }

    override fun getShareGroupSourceInfo(groupId: Long, listener: Business.ResultListener) {
        shareBusiness?.queryShareGroupSourceInfo(groupId, listener)
    }

    override fun isSupportShareByDeviceId(deviceId: String, listener: Business.ResultListener) {
        shareBusiness?.isSupportShareByDeviceId(deviceId, listener)
    }

    /**
     * The call is renamed here to querySupportMall, and countryCode and productId pass straight
     * through to be packed into JSON there.
     */
    override fun isSupportMall(countryCode: String, productId: String, listener: Business.ResultListener) {
        shareBusiness?.querySupportMall(countryCode, productId, listener)
    }

    override fun isSupportRemoteControlByDeviceId(deviceId: String, listener: Business.ResultListener) {
        shareBusiness?.isSupportRemoteControlByDeviceId(deviceId, listener)
    }

    override fun removeShareGroup(groupId: Long, listener: Business.ResultListener) {
        shareBusiness?.removeShareGroup(groupId, listener)
    }

    override fun getThirdControlList(listener: Business.ResultListener) {
        shareBusiness?.queryThirdControlList(listener)
    }

    override fun isContainProductSpecification(productId: String, listener: Business.ResultListener) {
        shareBusiness?.isContainProductSpecification(productId, listener)
    }

    override fun onDestroy() {
        // Forwards teardown to ShareBusiness; the field is not cleared, so the object stays
        // reachable afterwards.
        shareBusiness?.onDestroy()
    }

}
