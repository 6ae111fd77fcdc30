package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Lightning pairing: a device the home's devices heard near them (the builder's uuid, or the found scan bean's) is bound
 * with a pairing token (the builder's, or one made for its home) through the SDK's lightning activator; the paired
 * device is reported once. A builder naming no device is refused (INVALID_PARAMETER).
 */
class LightningInterceptor : BaseActiveUseCase() {

    private var activator: IThingLightningActivator? = null
    /** False once stopped: a token that comes after the stop starts nothing. */
    @Volatile
    private var running = false

    override fun start(builder: ThingDeviceActiveBuilder) {
        running = true
        val uuid = builder.uuid ?: builder.thingActivatorScanDeviceBean?.uniqueId
        if (TextUtils.isEmpty(uuid)) {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "no device", ThingDeviceActiveModeEnum.LIGHTNING)
            )
            return
        }
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.LIGHTNING) {
            if (!running) return@getOrCreateToken
            logActiveStep("start: uuid = $uuid")
            val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
            this.activator = activator
            activator.startActivator(listOf(uuid!!), builder.token, builder.timeOut, object : IThingSmartActivatorListener {
                override fun onStep(step: String?, data: Any?) {
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = ${deviceBean.getName()}")
                    if (recordDevice(deviceBean)) {
                        builder.listener?.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(code: String?, error: String?) {
                    logActiveStep("onError: errorCode = $code  errorMsg = $error ")
                    builder.listener?.onActiveError(createErrorBean(code, error, ThingDeviceActiveModeEnum.LIGHTNING, uuid))
                }
            })
        }
    }

    override fun stop() {
        logStepInfo("stop")
        running = false
        activator?.stopActivator()
        activator = null
        clearCaches()
        proceedNext()
    }
}
