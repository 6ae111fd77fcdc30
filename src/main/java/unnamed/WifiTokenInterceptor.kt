package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingWifiActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Pairing over Wi-Fi with a token (EZ, AP): the phone hands the network, its password and a pairing token (the builder's,
 * or one made for the builder's home) to the device near it through the SDK's Wi-Fi activator; each device the cloud
 * then finds bound with the token is reported once. A builder without a network is refused (INVALID_PARAMETER); the
 * SDK's errors (TIMEOUT, a token the cloud refuses) pass on under the mode.
 */
abstract class WifiTokenInterceptor(
    private val mode: ThingDeviceActiveModeEnum,
    /** The SDK activator's way: "ez" or "ap". */
    private val sdkMode: String
) : BaseActiveUseCase() {

    private var activator: IThingActivator? = null
    /** False once stopped: a token that comes after the stop starts nothing. */
    @Volatile
    private var running = false

    override fun start(builder: ThingDeviceActiveBuilder) {
        running = true
        if (TextUtils.isEmpty(builder.ssid)) {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "no network", mode)
            )
            return
        }
        getOrCreateToken(builder, mode) {
            if (!running) return@getOrCreateToken
            logActiveStep("start: ssid = ${builder.ssid}, token = ${builder.token}")
            val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newWifiActivator(
                ThingWifiActivatorBuilder()
                    .setContext(builder.context)
                    .setSsid(builder.ssid)
                    .setPassword(builder.password)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setListener(object : IThingSmartActivatorListener {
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
                            builder.listener?.onActiveError(createErrorBean(code, error, mode))
                        }
                    }), sdkMode
            )
            activator.start()
            this.activator = activator
        }
    }

    override fun stop() {
        logStepInfo("stop")
        running = false
        activator?.onDestroy()
        activator = null
        clearCaches()
        proceedNext()
    }
}
