/*
 * Events a ScanTask reports while scanning: discovery data, Matter discoveries, search info,
 * found, updated, activated and removed devices, and scan failures. Several of these come in add
 * and remove pairs.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

/**
 * 扫描内部回调
 */
interface ScanInnerCallback {

    fun onDiscoveryData(discoverDeviceData: ThingDiscoverDeviceData)

    fun onDiscoveryDataRemoved(discoverDeviceData: ThingDiscoverDeviceData)

    fun onMatterDiscovered(matterDiscovery: ThingMatterDiscovery)

    fun onDeviceUpdated(device: DeviceBean)

    fun onDeviceFound(device: DeviceBean)

    fun onSearchInfo(searchInfoBean: SearchDeviceInfoBean)

    fun onSearchInfoRemoved(searchInfoBean: SearchDeviceInfoBean)

    /**
     * FreePwdScanHandler calls this on each successful activation, and calls onScanFailure on
     * activation errors.
     */
    fun onDeviceActivated(deviceBean: DeviceBean)

    fun onDeviceRemoved(device: DeviceBean)

    fun onScanFailure(scanFailureBean: ThingActivatorScanFailureBean)

}
