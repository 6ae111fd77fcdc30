/*
 * Runs single-device BLE activation. start checks the input, looks up the discovered device in
 * ScanDeviceDataStore and copies its fields and the builder's settings into a BleActivatorBean. It
 * then starts the core kit's BLE activator, whose callbacks become error, limited, step and
 * success calls on the builder listener. start and stop share the uuid field, so stop can cancel
 * the activator for the device that start launched before it calls proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode.INVALID_PARAMETER
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.SINGLE_BLE
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveScanListener
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.bean.ActivatorStep
import com.calverex.smart.sdk.api.IBleActivatorStepListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

class BleActiveTask : BaseActiveUseCase() {

    private var uuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        uuid = builder.uuid
        // The request is rejected only when both the uuid and the scan bean are missing; either
        // one alone passes this check.
        if (TextUtils.isEmpty(uuid) && builder.thingActivatorScanDeviceBean == null) {
            return builder.listener.onActiveError(
                createErrorBean(
                    INVALID_PARAMETER.errorCode,
                    "",
                    SINGLE_BLE
                )
            )
        }

        val scanBean =
            ScanDeviceDataStore.getDiscoveryData(builder.thingActivatorScanDeviceBean) ?: return
        builder.scanDeviceBean = scanBean.scanDeviceBean
        // The uuid is replaced with the discovered device's uuid, which then tags error and
        // success results and is what stop cancels.
        uuid = scanBean.scanDeviceBean?.uuid

        val bleActivatorBean = builder.scanDeviceBean.run {
            BleActivatorBean(this).also {
                it.homeId = builder.relationId
                it.address = this.address
                it.deviceType = this.deviceType
                it.productId = this.productId
                it.uuid = this.uuid
                // Bit 2 of flag marks a shared device: flag 4 (binary 100) gives 4 shr 2 = 1, and
                // 1 and 1 = 1, so true; flag 3 gives 0, so false.
                it.isShare = this.flag shr 2 and 0x1 == 1
                // timeOut is multiplied by 1000 as a Long, so 120 becomes 120000.
                it.timeout = builder.timeOut * 1000L
                it.extendsData = builder.extensions
            }
        }

        ThingActivatorDeviceCoreKit.getActivator().newBleActivator().startActivator(
            bleActivatorBean,
            object : IBleActivatorStepListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onActiveError: code = $code  msg = $msg ")
                    // A ConfigErrorBean may describe a limit; when createLimitBean yields one, the
                    // listener gets onActiveLimited instead of onActiveError.
                    if (handle is ConfigErrorBean) {
                        val limitBean = createLimitBean(
                            handle, uuid, SINGLE_BLE
                        )
                        if (limitBean != null) {
                            builder.listener.onActiveLimited(limitBean)
                            return
                        }
                    }
                    builder.listener.onActiveError(
                        createErrorBean(
                            code.toString(),
                            msg,
                            SINGLE_BLE,
                            uuid,
                        )
                    )
                }

                override fun onStep(step: ActivatorStep) {
                    logStepInfo("onStep : ${step.step}")
                    // Steps are forwarded only to listeners that also implement
                    // IThingDeviceActiveScanListener; other listeners get no progress calls.
                    if (builder.listener is IThingDeviceActiveScanListener) {
                        (builder.listener as IThingDeviceActiveScanListener).onStep(
                            step.step, step.uuid
                        )
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device is dropped without any listener call.
                    if (deviceBean == null) return
                    logStepInfo("onSuccess: devciceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(
                        ActiveResultFactory.createActiveResult(
                            deviceBean,
                            uuid
                        )
                    )
                }
            })
    }

    override fun stop() {
        logStepInfo("stop")
        // Cancelling needs a uuid, but proceedNext runs either way.
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(uuid)
        }
        proceedNext()
    }

    companion object
}
