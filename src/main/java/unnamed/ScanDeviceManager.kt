/*
 * Runs several device scans at once, one ScanTask per requested ThingActivatorScanType, all
 * reporting through one ScanDevicePresenter built from the scan key's callback. startScan first
 * stops any earlier run, rebuilds the handler map, starts each handler and posts a main-thread
 * timeout. stopScan stops every handler, cancels that timeout and clears the presenter cache. On
 * timeout the scan callback gets scanFinish, and ThingActivatorScanDeviceManager.stopScan is
 * called with the same key.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

/**
 * 扫描管理器
 * 可同时支持 EZ、蓝牙、WiFi 等等方式的扫描
 */
class ScanDeviceManager {

    private val tag = "ScanDeviceManager"

    /**
     * Declared lateinit: stopScanType reads it only after the running check, and onScanTimeout
     * only runs after startScan has set it.
     */
    private lateinit var mScanKey: ThingActivatorScanKey

    private var scanCallbackProxy: ScanDevicePresenter? = null

    private val handlersByType = mutableMapOf<ThingActivatorScanType, ScanTask>()

    @Volatile
    private var state = State.READY

    private enum class State {
        READY, RUNNING, STOP
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks in stopScan cancels exactly the task posted by
     * startScan.
     */
    private val timeoutTask = Runnable { onScanTimeout() }

    fun startScan(scanKey: ThingActivatorScanKey) {
        stopScan()
        mScanKey = scanKey
        logi("startScan --- scanKey = $scanKey", tag)
        state = State.RUNNING

        // Handlers from an earlier scan, already stopped above, are cleared here so only the
        // requested types are started below.
        handlersByType.clear()
        createHandlers(mScanKey.scanBuilder.scanTypeList)

        scanCallbackProxy = ScanDevicePresenter(mScanKey, mScanKey.scanCallback)

        for (handler in handlersByType.values) {
            handler.startScan(mScanKey.scanBuilder, scanCallbackProxy!!)
        }

        // The timer starts after every handler has been started, and millisTimeout is used as
        // milliseconds.
        mainHandler.postDelayed(timeoutTask, mScanKey.scanBuilder.millisTimeout)
    }

    fun stopScanType(scanType: ThingActivatorScanType) {
        if (!isRunning()) {
            logi("this scanManager isnot in scanning")
            return
        }
        // A type not in the scan list is only logged; remove() then returns null and nothing is
        // stopped.
        if (!mScanKey.scanBuilder.scanTypeList.contains(scanType)) {
            loge("current scanmanager isnot support this type")
        }

        handlersByType.remove(scanType)?.onStopScan()
    }

    private fun createHandlers(types: List<ThingActivatorScanType>) {
        // 根据传入的扫描配置构建 handler 实现类
        types.forEach {
            // Keys are the scan types, so a type listed twice yields one handler; types without a
            // branch get no handler and are skipped quietly.
            when (it) {
                ThingActivatorScanType.EZ -> {
                    handlersByType[ThingActivatorScanType.EZ] = EzActiveBuilder()
                }

                ThingActivatorScanType.FREE_PWD -> {
                    handlersByType[ThingActivatorScanType.FREE_PWD] = FreePwdScanHandler()
                }

                ThingActivatorScanType.BLUETOOTH -> {
                    handlersByType[ThingActivatorScanType.BLUETOOTH] = BluetoothScanUseCase()
                }

                ThingActivatorScanType.GW_ROUTER -> {
                    handlersByType[ThingActivatorScanType.GW_ROUTER] = GwRouterScanProcessor()
                }

                ThingActivatorScanType.LIGHTNING -> {
                    handlersByType[ThingActivatorScanType.LIGHTNING] = LightningScanUseCase()
                }

                ThingActivatorScanType.SUB -> {
                    handlersByType[ThingActivatorScanType.SUB] = SubDeviceScanner()
                }

                ThingActivatorScanType.LOCAL_GATEWAY -> {
                    handlersByType[ThingActivatorScanType.LOCAL_GATEWAY] =
                        GatewayScanTask()
                }

                else -> {

                }
            }
        }
    }

    private fun isRunning(): Boolean = state == State.RUNNING

    // 扫描超时处理
    private fun onScanTimeout() {
        logd(" -----  stopScan by countDownHandler !", tag)
        mScanKey.scanCallback.scanFinish()
        ThingActivatorScanDeviceManager.stopScan(mScanKey)
    }

    fun stopScan() {
        if (isRunning()) {
            state = State.STOP
        }

        for (handler in handlersByType.values) {
            handler.onStopScan()
        }

        mainHandler.removeCallbacks(timeoutTask)

        scanCallbackProxy?.clearCache()
    }
}
