/*
 * Runs QR code camera activation from a ThingDeviceActiveBuilder. When its extensions turn on the
 * cube feature, it also searches the LAN for a gateway and activates the first one reported. start
 * checks the SSID and token, starts the gateway search, then builds and starts the camera
 * activator. Camera callbacks reach the builder's listener only when recordDevice or recordLimit
 * return true. stop shuts down the camera activator, the search listener and any gateway
 * activator, then calls clearCaches and proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QrCodeCameraActivator() : BaseActiveUseCase() {
    private var cameraActivator: IThingCameraDevActivator? = null
    private var gatewaySearcher: IThingGwSearcher? = null
    private var gatewayActivator: IThingActivator? = null
    private var gatewayStarted = false

    // With the cube feature on, a gateway found on the LAN is activated as well
    private fun startGatewaySearch(activeBuilder: ThingDeviceActiveBuilder) {
        // Only a Boolean true under "is_cube" turns the search on. A missing key, null, a
        // non-Boolean value such as the string "true", or false each return before any searcher is
        // made.
        val key = "is_cube"
        if (!activeBuilder.extensions.containsKey(key)) return
        val cubeFeature = activeBuilder.extensions[key] ?: return
        if (cubeFeature !is Boolean) return
        logStepInfo("cubeFeature: $cubeFeature")
        if (!cubeFeature) return

        val searcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSearcher()
        // Each gateway the searcher reports goes to startGatewayActivator, which starts at most
        // one activator.
        searcher.registerGwSearchListener { gwBean ->
            startGatewayActivator(searcher, activeBuilder, gwBean)
        }
        gatewaySearcher = searcher
    }

    private fun startGatewayActivator(
        searcher: IThingGwSearcher,
        activeBuilder: ThingDeviceActiveBuilder,
        gwBean: HgwBean?
    ) {
        // The unlocked check skips the lock once a gateway has started. The check inside the lock
        // stops two reports that arrive together from both starting an activator.
        if (gatewayStarted) return
        synchronized(searcher) {
            if (gatewayStarted) return
            // A null bean returns before the flag is set, so a later report can still start the
            // gateway.
            if (gwBean == null) return
            gatewayStarted = true

            // The gateway activator reuses the context, token and timeout of the camera
            // activation.
            val gwActivatorBuilder = ThingGwActivatorBuilder()
                .setContext(activeBuilder.context)
                .setToken(activeBuilder.token)
                .setHgwBean(gwBean)
                .setTimeOut(activeBuilder.timeOut)

            gatewayActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
                .newGwActivator(gwActivatorBuilder)
            gatewayActivator?.start()
        }
    }
    override fun start(activeBuilder: ThingDeviceActiveBuilder) {
        // An empty SSID or token reports INVALID_PARAMETER in QC mode and starts neither the
        // search nor the camera activator. The password is not checked.
        if (TextUtils.isEmpty(activeBuilder.ssid) || TextUtils.isEmpty(activeBuilder.token)) {
            activeBuilder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QC
                )
            )
        } else {
            startGatewaySearch(activeBuilder)
            val builder = ThingCameraActivatorBuilder()
                .setContext(activeBuilder.context)
                .setSsid(activeBuilder.ssid)
                .setPassword(activeBuilder.password)
                .setToken(activeBuilder.token)
                .setTimeOut(activeBuilder.timeOut)
                .setExtendsData(activeBuilder.extensions)
                .setListener(object : IThingSmartCameraActivatorListener {
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                        // When recordDevice returns false, the success is dropped and the listener
                        // is not told.
                        if (!recordDevice(deviceBean)) {
                            return
                        }
                        activeBuilder.listener.onActiveSuccess(deviceBean)
                    }

                    override fun onQRCodeSuccess(qrcodeUrl: String) {
                        logStepInfo("onQRCodeSuccess : $qrcodeUrl")
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logActiveStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                        // For code 1007 the message is read as a JSON array of limit beans. Each
                        // bean accepted by recordLimit is tagged with QC mode and reported as
                        // limited, and a null or empty array reports nothing.
                        if ("1007" == errorCode) {
                            val limitedList = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                            if (limitedList != null && limitedList.isNotEmpty()) {
                                for (bean in limitedList) {
                                    if (!recordLimit(bean)) {
                                        continue
                                    }
                                    bean.mode = ThingDeviceActiveModeEnum.QC
                                    activeBuilder.listener.onActiveLimited(bean)
                                }
                            }
                        } else {
                            activeBuilder.listener.onActiveError(
                                createErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.QC))
                        }
                    }
                })
            cameraActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
                .newCameraDevActivator(builder)
            cameraActivator?.start()
        }
    }

    override fun stop() {
        // The camera activator stops first. Then the searcher's listener is removed, so the
        // searcher stops handing gateways to startGatewayActivator, and then any started gateway
        // activator is stopped.
        logStepInfo("stop")
        this.cameraActivator?.stop()
        this.gatewaySearcher?.unRegisterGwSearchListener()
        this.gatewayActivator?.stop()
        clearCaches()
        proceedNext();
    }

}
