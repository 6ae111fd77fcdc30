/*
 * Merges many BLE scan requests into one real scan and fans its results out to every registered
 * response. Callers register with addScanResponse, which starts or restarts the scan when the
 * running one would end too early. They unregister with removeScanResponse, which stops the scan
 * once no response is left. A stop reported by the scanner notifies every response and then drops
 * them all.
 */
package unnamed

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin

/**
 * 这个工具的核心是把多个蓝牙扫描请求收敛为一次真实 BLE 扫描，然后广播结果给所有请求回调。
 * 每个调用方调用 addScanResponse() 就相当于申请了一次扫描；removeScanResponse() 相当于取消申请。
 */
object ThingBleScanHelper {

    private val scanCallback: ThingBleScanResponse = object : ThingBleScanResponse() {
        override fun onResult(bean: ScanDeviceBean) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "scan device onResult: $bean")
            // The list is copied before dispatch, so a response that adds or removes itself during
            // onResult does not disturb the loop.
            scanResponses.toList().forEach {
                it.onResult(bean)
            }
        }

        override fun onScanStart() {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStart")
        }

        override fun onScanStop(msg: String) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStop: $msg")
            for (scanResponse in scanResponses.toList()) {
                // Only responses of type ThingBleScanResponse hear about the stop. All responses
                // are removed afterwards, so callers must add themselves again for a new scan.
                if (scanResponse is ThingBleScanResponse) {
                    scanResponse.onScanStop(msg)
                }
            }
            scanResponses.clear()
        }
    }

    private var bleOperator: IThingBleOperator? = null
    private var scanStartTime: Long
    private var scanTimeout: Long
    /**
     * Kept in the order they were added; the same response can be added twice, and each remove
     * drops one entry.
     */
    private val scanResponses: MutableList<BleScanResponse>

    init {
        scanResponses = ArrayList()
        scanTimeout = 0
        scanStartTime = 0
    }

    fun removeScanResponse(response: BleScanResponse?) {
        // Null responses, and calls made while the list is empty, are ignored.
        if (scanResponses.isNotEmpty() && response != null) {
            scanResponses.remove(response)
            if (scanResponses.isEmpty()) {
                bleOperator?.stopLeScan()
                // Resetting scanTimeout to 0 makes the next addScanResponse start a scan
                // unconditionally.
                scanStartTime = 0
                scanTimeout = 0
            }
        }
    }

    /**
     * 添加一个扫描请求到扫描请求列表中
     * 如果新请求的扫描超时时间比当前正在进行的扫描持续的时间长，
     * 则重新开启蓝牙扫描（bleOperator.startLeScan），
     * 以确保扫描时间满足新请求的需求；
     *
     * scanTimeout 当前扫描的超时时间，初次为 0。
     * scanStartTime 当前扫描开始的时间戳，初次为 0。
     * scanTimeout - (System.currentTimeMillis() - scanStartTime)：
     * 即“当前扫描剩余时间”。
     *
     * 若 currentRemain < newTimeout：
     * 当前已有扫描会比新请求提前结束
     * 所以本次请求扫描时间不够；
     * 需要重新 startLeScan(setting, scanCallback)，按新的 setting/timeout 进行一次新扫描。
     * 若 currentRemain >= newTimeout：
     * 当前扫描的时间已经能够覆盖该次扫描
     * 则不需要进行额外请求，等待回调即可。
     */
    fun addScanResponse(setting: LeScanSetting, response: BleScanResponse) {
        scanResponses.add(response)
        // For example, a 10000 ms scan begun 4000 ms ago has 6000 ms left. A new timeout of 5000
        // joins that scan, while 8000 restarts the scan with the new setting and resets the start
        // time.
        if (scanTimeout == 0L || setting.timeout > scanTimeout - (System.currentTimeMillis() - scanStartTime)) {
            scanTimeout = setting.timeout
            scanStartTime = System.currentTimeMillis()
            // The timing fields are updated even when no operator is available and no scan starts.
            getBleOperator()?.startLeScan(setting, scanCallback)
        }
    }

    /**
     * 仅在尚未获取时，从 PluginManager 的 IThingBlePlugin 获取 BLE 操作器并缓存
     */
    fun getBleOperator(): IThingBleOperator? {
        if (bleOperator == null) {
            val plugin = PluginManager.service(IThingBlePlugin::class.java)
            // A missing plugin leaves the field null, so the lookup is tried again on the next
            // call.
            bleOperator = plugin?.thingBleOperator
        }
        return bleOperator
    }
}
