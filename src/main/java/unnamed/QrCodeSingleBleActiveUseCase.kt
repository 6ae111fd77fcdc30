/*
 * Activates a single Bluetooth LE device identified by a QR code. start checks the uuid and home
 * id, then runs an LE scan and a per-second countdown side by side. The scan callback keeps only
 * results whose uuid or mac matches the code. Bound devices are checked against the server through
 * checkRepeat before the chosen result goes to startBtActivator, which reports bind and success, a
 * limit or an error to the listener. The uuid and homeId set in start are shared by these steps,
 * and stop ends the scan, the activator and the scheduler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class QrCodeSingleBleActiveUseCase : BaseActiveUseCase() {
    private val tag = "QRCodeSingleBleDeviceActiveUseCase"
    private var uuid : String? = null
    private var homeId = 0L
    /**
     * start replaces this with timeoutSeconds * 1000, so the scan always gets 15 * 1000 = 15000 ms
     * rather than this two-minute value.
     */
    private var timeoutMillis = 2 * 60 * 1000L // 2 min in milliseconds
    //  timeout
    private var timeoutSeconds = 15L

    /**
     * Sends the server-side repeat request that checkRepeat relies on.
     */
    private var repeatChecker = ActivatorBusiness()

    /**
     * A single thread used only by startCountdown. Once it is shut down, by stop or by the
     * countdown itself, it accepts no new tasks, so start cannot schedule its countdown again on
     * this instance.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)

    override fun start(builder: ThingDeviceActiveBuilder) {
        uuid = builder.uuid
        this.timeoutMillis = timeoutSeconds * 1000
        // Bad parameters are reported at once, and neither the scan nor the countdown is started.
        if (TextUtils.isEmpty(uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.SINGLE_BLE)
            )
        } else {
            homeId = builder.relationId
            // The scan setting receives timeoutMillis, while the callback below fires from
            // ScanCountdownTimer, a separate timer.
            startLeScan2(builder.uuid, builder.mac, builder.listener, timeoutMillis)
            {
                logStepInfo("isRepeat:$builder")
                runOnMainThread {
                    builder.listener.onActiveError(
                        createErrorBean("", "time out", ThingDeviceActiveModeEnum.BT_QRCODE, uuid)
                    )
                }
            }
            // Runs independently of the scan and counts builder.timeOut in seconds.
            startCountdown(builder.timeOut, builder.listener)
        }
    }

    override fun stop() {
        logStepInfo("stop")
        // With no uuid, start never scanned, so only the scheduler is shut down before moving on.
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator()
                .stopActivator(uuid)
        }
        scheduler.shutdown()
        proceedNext()
    }

    private fun startBtActivator(
        bean: ScanDeviceBean,
        listener: IThingDeviceActiveListener
    ) {
        logStepInfo("startBTActivator bean ${bean.address}")
        val activatorBean = BleActivatorBean(bean)
        activatorBean.homeId = homeId
        activatorBean.address = bean.address
        activatorBean.deviceType = bean.deviceType
        activatorBean.uuid = bean.uuid
        activatorBean.productId = bean.productId
        // On success, onBind is called before onActiveSuccess for the same device. On failure, a
        // ConfigErrorBean that createLimitBean turns into a limit bean is reported only through
        // onActiveLimited. Every other failure becomes an error carrying the numeric code as a
        // string.
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator().startActivator(activatorBean, object : IBleActivatorListener {

            override fun onSuccess(deviceBean: DeviceBean) {
                logStepInfo("startActivator onSuccess: deviceBean = ${deviceBean.name}")
                listener.onBind(deviceBean.devId)
                listener.onActiveSuccess(deviceBean)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logActiveStep("startActivator onFailure: code = $code" + "  msg = $msg" + " ")
                if (handle is ConfigErrorBean) {
                    val limit = createLimitBean(handle, bean.uuid, ThingDeviceActiveModeEnum.SINGLE_BLE)
                    if (limit != null) {
                        listener.onActiveLimited(limit)
                        return
                    }
                }
                listener.onActiveError(createErrorBean(code.toString(),
                    msg,
                    ThingDeviceActiveModeEnum.SINGLE_BLE, uuid)
                )
            }
        })
    }

    private fun startLeScan2(
        uuid1: String,
        mac: String?,
        listener: IThingDeviceActiveListener,
        timeout: Long,
        timeoutCallback:()->Unit
    ) {
        val scanCountdownTimer = ScanCountdownTimer(45L, timeoutCallback)
        scanCountdownTimer.startCountdown()

        logStepInfo("startLeScan")
        val setting =
            LeScanSetting.Builder().setTimeout(timeout).addScanType(ScanType.SINGLE_QR)
                .addScanType(ScanType.SINGLE).setNeedBoundResult(true).setRepeatFilter(false).build()
        // Both flags are local to this scan and captured by the callback, so later results for the
        // same device do not start a second repeat check or a second activation.
        var haveCheckRepeat = false
        var haveStartActivator = false
        ThingActivatorDeviceCoreKit.getBleOperator().startLeScan(setting) {
            // only the device matching the QR code's uuid or mac is handled
            if (it.uuid != uuid1 && !TextUtils.equals(
                    it.mac.uppercase(Locale.ROOT), mac?.uppercase(Locale.ROOT)
                )
            ) {
                // A result passes when either its uuid or its mac matches, and the mac comparison
                // ignores case. When mac is null, TextUtils.equals against it is false, so only
                // the uuid can match.
                return@startLeScan
            }
            logStepInfo("BleSingleScanner startLeScan : onResult:" + it.address + "," + it.uuid + ", isBind: " + it.isbind)
            // Any matching result cancels the scan timeout callback, even when no activation
            // follows it.
            scanCountdownTimer.stopCountdown()
            if (it.isbind) {
                // Bound devices go through the repeat check before activation, while unbound
                // devices below are activated at once on the first matching result.
                if (!haveCheckRepeat) {
                    haveCheckRepeat = true
                    listener.onFind(it.id)
                    // If the server reports a repeat, checkRepeat has already sent the error and
                    // the device is not activated. A failed request counts as no repeat.
                    checkRepeat(homeId, uuid1, listener) {
                            isRepeat->
                        logStepInfo("BleSingleScanner isRepeat:$isRepeat")
                        if(!isRepeat)
                        {
                            startBtActivator(it, listener)
                        }
                    }
                }
            } else if (!haveStartActivator) {
                haveStartActivator = true
                logStepInfo("BleSingleScanner isBind = false, start Activator")
                listener.onFind(it.id)
                startBtActivator(it, listener)
            }
        }
    }

    // ticks once per second and reports a timeout when the countdown runs out
    private fun startCountdown(timeOut: Long, listener: IThingDeviceActiveListener) {
        var countdownSeconds = timeOut

        scheduler.scheduleAtFixedRate({
            // The check runs before the decrement, and the first tick is immediate. With timeOut =
            // 3, the values checked are 3, 2, 1 and then 0, so the error fires on the fourth tick,
            // about 3 s after start. A zero or negative value fires on the first tick.
            if (countdownSeconds-- <= 0) {
                // Shutting down from inside the task stops further ticks, so this path reports the
                // timeout once.
                scheduler.shutdown()
                runOnMainThread {
                    L.i(tag,"time out")
                    listener.onActiveError(createErrorBean("", "time out", ThingDeviceActiveModeEnum.BT_QRCODE, uuid))
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    private fun runOnMainThread(action: () -> Unit) {
        // Listener calls from the scheduler thread are posted to the main looper, while calls
        // already on the main thread run immediately.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
    }

    fun checkRepeat(gId: Long, uuid: String, listener: IThingDeviceActiveListener?, callback: (Boolean)->Unit) {
        repeatChecker.checkQrCodeSingleBleDeviceRepeat(gId, uuid, object : Business.ResultListener<String?> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // A response text containing "errorMsg" counts as a repeat. The error goes out
                // with the fixed code 207302 and the instance's uuid rather than the scanned one,
                // and then callback(true) stops activation.
                if (bizResult != null && bizResult.contains("errorMsg")) {
                    listener?.onActiveError(
                        createErrorBean(
                            "207302",
                            bizResult,
                            ThingDeviceActiveModeEnum.SINGLE_BLE,
                            this@QrCodeSingleBleActiveUseCase.uuid
                        )
                    )

                    callback(true)
                } else {
                    callback(false)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // A failed request does not block activation, because it is treated the same as a
                // non-repeat.
                callback(false)
            }
        })
    }
}
