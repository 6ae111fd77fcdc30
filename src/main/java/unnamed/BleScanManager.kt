/*
 * Lets several listeners scan for Bluetooth devices at the same time. startScan registers one scan
 * response per listener with ThingBleScanHelper, and unbind removes it. Each device heard triggers
 * a cloud lookup of its product info. The result goes to the listener only while it is still
 * registered.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * The Bluetooth discovery under the pairing scans: each bound listener takes part in the one LE scan
 * ([ThingBleScanHelper]); a device heard is handed on with its product's name and icon from the cloud
 * (without them when the cloud does not know the product).
 */
object BleScanManager {
    /**
     * A listener's entry is its registration; removing it both unregisters the response from the
     * helper and stops later reports to that listener.
     */
    private val responses = ConcurrentHashMap<IDiscoverDeviceListener, BleScanResponse>()

    /**
     * Records nothing and only returns the object; registration happens in startScan.
     */
    fun bind(listener: IDiscoverDeviceListener): BleScanManager = this

    fun startScan(types: List<ScanType>, timeout: Long, deviceType: String?, listener: IDiscoverDeviceListener) {
        val setting = LeScanSetting.Builder().setTimeout(timeout).apply { types.forEach { addScanType(it) } }.build()
        val response = BleScanResponse { found(it, listener) }
        // Starting again for the same listener replaces its earlier response, which is then
        // removed from the helper, so each listener has at most one live response.
        responses.put(listener, response)?.let { ThingBleScanHelper.removeScanResponse(it) }
        ThingBleScanHelper.addScanResponse(setting, response)
    }

    fun unbind(listener: IDiscoverDeviceListener) {
        // Unbinding a listener that has no entry does nothing.
        responses.remove(listener)?.let { ThingBleScanHelper.removeScanResponse(it) }
    }

    private fun found(bean: ScanDeviceBean, listener: IDiscoverDeviceListener) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorDeviceInfo(bean.productId, bean.id, bean.address,
            object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(result: ConfigProductInfoBean?) = report(result)
                // A failed lookup still reports the device, with a null name and icon.
                override fun onError(errorCode: String?, errorMessage: String?) = report(null)

                private fun report(info: ConfigProductInfoBean?) {
                    // Results that arrive after unbind are dropped; if the listener was bound
                    // again in the meantime, they are still delivered.
                    if (!responses.containsKey(listener)) return
                    listener.onDeviceDiscovered(ThingDiscoverDeviceData(bean.id, info?.name, info?.icon,
                        ThingDeviceBlueActiveTypeEnum.SINGLE_BLE, bean))
                }
            })
    }
}
