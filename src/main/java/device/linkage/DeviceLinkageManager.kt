/*
 * Implements IDeviceDoubleControlManager by forwarding each call to one LinkageSyncBusiness:
 * linking, unlinking, listing linked or linkable devices, and reading or saving the Dp
 * configuration of one main and linked device pair. Arguments and listeners pass through
 * unchanged, and onDestroy forwards to the same instance.
 */
package device.linkage

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager

class DeviceLinkageManager : IDeviceDoubleControlManager {
    /**
     * Public and mutable; if it is null, every call below does nothing and its listener is never
     * called.
     */
    @JvmField
    var business: LinkageSyncBusiness? = LinkageSyncBusiness()

    /**
     * deviceIds is passed on as a single String and is not split here.
     */
    override fun deleteLinkedDevice(
        deviceIds: String,
        gid: Long,
        listener: Business.ResultListener<Boolean?>,
    ) {
        business?.removeLinkDevices(deviceIds, gid, listener)
    }

    override fun linkDevice(
        deviceId: String,
        gid: Long,
        linkBeans: List<ExtraDoubleManagerBean?>,
        listener: Business.ResultListener<Boolean?>,
    ) {
        business?.saveLinkDevices(deviceId, gid, linkBeans, listener)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }

    override fun queryDpOfLinkedRelation(
        mainDeviceId: String,
        linkedDeviceId: String,
        gid: Long,
        listener: Business.ResultListener<LinkedConfigurationBean?>,
    ) {
        business?.queryLinkDp(mainDeviceId, linkedDeviceId, gid, listener)
    }

    override fun queryEnableLinkDeviceList(
        deviceId: String, gid: Long, listener: Business.ResultListener<ArrayList<ExtraDoubleManagerBean>>,
    ) {
        business?.listLinkDevices(deviceId, gid, listener)
    }

    override fun queryLinkedDeviceList(
        deviceId: String, gid: Long, listener: Business.ResultListener<ArrayList<ExtraDoubleManagerBean>>,
    ) {
        business?.queryLinkDevices(deviceId, gid, listener)
    }

    /**
     * dpJson goes through as a raw string; it is not parsed or checked here.
     */
    override fun updateDpOfLinkedRelation(
        mainDeviceId: String,
        linkedDeviceId: String,
        gid: Long,
        dpJson: String,
        listener: Business.ResultListener<Boolean?>,
    ) {
        business?.saveLinkDp(mainDeviceId, linkedDeviceId, gid, dpJson, listener)
    }
}
