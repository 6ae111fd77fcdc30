/*
 * Starts a camera activator built from the pairing builder's token, timeout and extensions. Its
 * callbacks report to the builder's listener: success only when recordDevice accepts the device,
 * and errors tagged QC_NO_WIFI. stop halts that activator, clears the caches and hands on to the
 * next step through proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Pairing a camera with a link of its own (cellular): the QR code it reads holds only the pairing token, with no
 * network, and the camera binds itself with the token over its own link.
 */
class QcNoWifiInterceptor : BaseActiveUseCase() {
    private var cameraActivator: IThingCameraDevActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty token fails at once with INVALID_PARAMETER and an empty message, and
        // nothing is started.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.QC_NO_WIFI)
            )
            return
        }
        val cameraBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // Success reaches the listener only when recordDevice returns true.
                    if (recordDevice(deviceBean)) builder.listener.onActiveSuccess(deviceBean)
                }

                // The QR code url is only logged, not passed to the listener.
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logStepInfo("onQRCodeSuccess : $qrcodeUrl")
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    builder.listener.onActiveError(createErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.QC_NO_WIFI))
                }
            })
        // The activator is kept in a field so that stop can reach it.
        cameraActivator = ThingActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(cameraBuilder)
        cameraActivator?.start()
    }

    override fun stop() {
        logStepInfo("stop")
        // A stop before any start skips the activator but still clears the caches and proceeds to
        // the next step.
        cameraActivator?.stop()
        clearCaches()
        proceedNext()
    }
}
