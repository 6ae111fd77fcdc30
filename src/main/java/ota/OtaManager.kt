/*
 * Fulfils the device OTA interface by passing each query and its listener to one OtaRequest, which
 * chooses the endpoint. The interface method names differ from the request method names, so this
 * class is the only place that pairs them. Every query is keyed by device id except the upgrade
 * device list, which is keyed by gid.
 */
package ota

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.ota.IDeviceOTAManager
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean
import com.calverex.smart.device.ota.bean.OTAProgressBean
import com.calverex.smart.device.ota.bean.RssiSupportBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean

class OtaManager: IDeviceOTAManager {
    /**
     * Every method uses a safe call, so with this set to null no request is sent and no listener
     * is called.
     */
    var request: OtaRequest? = OtaRequest()

    override fun getBLEOTAUpgradeInfo(deviceId: String, listener: Business.ResultListener<ArrayList<BLEUpgradeBean>>) {
        request?.fetchBleUpgradeInfo(deviceId, listener)
    }

    override fun onDestroy() {
        // Cleanup is forwarded to the request, but the field keeps its reference.
        request?.onDestroy()
    }

    override fun queryDeviceRssi(deviceId: String, listener: Business.ResultListener<RssiSupportBean>) {
        request?.queryRssiInfo(deviceId, listener)
    }

    override fun queryHasTogetherBatchOtaDevList(deviceId: String, listener: Business.ResultListener<BatchOtaDevListBean>) {
        request?.fetchBatchUpgradeInfo(deviceId, listener)
    }

    override fun queryHasUpgradeInfoDeviceList(gid: String, listener: Business.ResultListener<UpgradeDevListBean>) {
        request?.listUpgradeDevices(gid, listener)
    }

    override fun queryOTAProgress(deviceId: String, type: Int, listener: Business.ResultListener<OTAProgressBean>) {
        request?.fetchUpgradeProgress(deviceId, type, listener)
    }
}
