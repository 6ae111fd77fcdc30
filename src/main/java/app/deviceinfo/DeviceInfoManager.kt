/*
 * Implements IDeviceInfoManager by passing each query unchanged to one DeviceInfoBusiness fetch
 * method. Calls go through a safe call on a nullable field, so with a null field they do nothing
 * and the listener is never called.
 */
package app.deviceinfo

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.DeviceMatterInfoBean
import com.calverex.smart.device.info.IDeviceInfoManager

class DeviceInfoManager : IDeviceInfoManager {
    private var mBusiness: DeviceInfoBusiness? = DeviceInfoBusiness()
    /**
     * Only forwards destruction to the business object; the field stays set.
     */
    override fun onDestroy() {
        mBusiness?.onDestroy()
    }

    override fun queryDeviceInfo(
        deviceId: String,
        listener: Business.ResultListener<DeviceInfoBean>
    ) {
        mBusiness?.fetchDeviceInfo(deviceId, listener)
    }

    override fun queryMeshSubDeviceInfo(
        meshId: String,
        deviceId: String,
        listener: Business.ResultListener<DeviceInfoBean>
    ) {
        mBusiness?.fetchMeshSubDeviceInfo(meshId, deviceId, listener)
    }

    override fun queryDeviceMatterInfo(
        deviceId: String,
        listener: Business.ResultListener<DeviceMatterInfoBean>
    ) {
        mBusiness?.fetchDeviceMatterInfo(deviceId, listener)
    }
}
