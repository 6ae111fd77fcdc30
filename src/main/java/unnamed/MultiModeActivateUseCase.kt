/*
 * Runs multi-mode device activation through the SDK and reports every result to builder.listener.
 * start checks that the builder has a scan bean and a positive relationId, keeps the scan bean's
 * uniqueId and then builds a MultiModeActivatorBean from the builder. Failures with the codes
 * "DEVICE_ALREADY_BIND" or "GUEST_NOT_SUPPORT_STRONG_BIND" become an activation-limit report, all
 * other failures become an error bean, and success passes the device on. stop uses the stored
 * uniqueId, so it is null if start never got past its check.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class MultiModeActivateUseCase : BaseActiveUseCase() {
    /**
     * Set in start, then used by generic error beans and by stop.
     */
    private var uniqueId: String? = null
    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        // Prefer the scan bean kept from discovery when one is available
        ScanDeviceDataStore.getDiscoveryData(builder.thingActivatorScanDeviceBean)?.let {
            builder.scanDeviceBean = it.scanDeviceBean
        }
        val bean = MultiModeActivatorBean()
        bean.deviceType = builder.scanDeviceBean.getDeviceType()
        bean.uuid = builder.scanDeviceBean.getUuid()
        bean.address = builder.scanDeviceBean.getAddress()
        bean.mac = builder.scanDeviceBean.getMac()
        bean.homeId = builder.relationId
        bean.devId = builder.gwId
        // The first phase always gets 60 seconds in milliseconds, while the overall limit converts
        // builder.timeOut from seconds, so 120 gives 120000.
        bean.phase1Timeout = 60000L
        bean.timeout = builder.timeOut * 1000L
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startActivator(bean, object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onError: errorCode = $code  errorMsg = $msg ")
                    // A handle that is not a ConfigErrorBean becomes null and goes to the generic
                    // error branch.
                    val errorBean = handle as? ConfigErrorBean
                    if (errorBean != null && (TextUtils.equals(
                            errorBean.errorCode,
                            "DEVICE_ALREADY_BIND"
                        ) || TextUtils.equals(errorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))
                    ) {
                        // The limit report uses the builder's uuid, not the device id from the
                        // error, and is always marked ZIGBEE_SUB.
                        val activeLimitBean = ThingDeviceActiveLimitBean().apply {
                            errorCode = errorBean.errorCode
                            errorMsg = errorBean.errorMsg
                            iconUrl = errorBean.iconUrl
                            id = errorBean.devId
                            name = errorBean.name
                            uuid = builder.uuid
                            mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                        }
                        builder.listener.onActiveLimited(activeLimitBean)
                    } else {
                        // The reset flag is true only when the numeric code's string equals the
                        // WIFI_PASSWORD_ERROR code.
                        val resetFactory =
                            TextUtils.equals(
                                code.toString(),
                                ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                            )
                        // The uniqueId stored in start is passed on so the error refers to the
                        // device being activated.
                        val errorBean = createErrorBean(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                            uniqueId,
                            resetFactory
                        )
                        builder.listener.onActiveError(errorBean)
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    logStepInfo("onSuccess: deviceBean : ${deviceBean?.getName()}")
                    builder.listener.onActiveSuccess(deviceBean!!)
                }
            })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        logi("start: $builder", "MultModeActivateUseCase")
        // Bad input is reported as INVALID_PARAMETER with an empty message and no uniqueId, and
        // the SDK activator is not started.
        if (builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.ZIGBEE_SUB
                )
            )
            return
        }
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        startMultiModeActivator(builder)
    }

    override fun stop() {
        logStepInfo("stop")
        // Stops the activation by the uniqueId stored in start, then hands control on through
        // proceedNext.
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().stopActivator(uniqueId)
        proceedNext()
    }
}
