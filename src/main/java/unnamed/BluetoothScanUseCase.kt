/*
 * Runs a Bluetooth scan as a ScanTask and hands each discovered device to the inner scan callback.
 * onStartScan requires a non-empty scan type list and reads an optional "device_type" extension.
 * It binds the listener to BleScanManager before starting, and onStopScan unbinds the same
 * listener.
 */
package unnamed

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge

class BluetoothScanUseCase : ScanTask() {

    private val scanListener = object : IDiscoverDeviceListener {
        override fun onDeviceDiscovered(deviceBean: com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData) {
            mScanInnerCallback.onDiscoveryData(deviceBean)
        }

        override fun onDeviceUpdated(deviceBean: com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData?) {
            // Updated devices are passed on as removals, and a null bean is dropped.
            mScanInnerCallback.onDiscoveryDataRemoved(deviceBean ?: return)
        }
    }

    override fun onStartScan() {
        if (mScanBuilder.getBlueToothScanTypeList().isNullOrEmpty()) {
            loge("blueToothScanTypeList is null!!!")
            return
        }
        val extensions = mScanBuilder.getExtensions()
        // A missing extensions map or key leaves deviceType null, and a non-String value makes the
        // cast throw.
        val deviceType = extensions?.get("device_type") as String?
        logi("deviceType = $deviceType")
        BleScanManager.bind(scanListener).startScan(mScanBuilder.getBlueToothScanTypeList(), mScanBuilder.getMillisTimeout(), deviceType, scanListener)
    }

    override fun onStopScan() {
        logd("stop ${BluetoothScanUseCase::class.java.simpleName} scan !!")
        BleScanManager.unbind(scanListener)
    }
}
