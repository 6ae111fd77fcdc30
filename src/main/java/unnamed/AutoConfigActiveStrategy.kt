/*
 * Runs free-pass activation for one builder: a DeviceBean cached in ScanDeviceDataStore under the
 * scan bean's uniqueId is reported at once. Otherwise the device ids and token are checked and an
 * SDK auto-config activator is started. The SDK listener forwards success and error reports to the
 * builder's listener, tagging errors and limits FREE_PASS. stop() ends the activator and then
 * calls clearCaches and proceedNext, in that order.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

internal class AutoConfigActiveStrategy : BaseActiveUseCase() {

    /**
     * Assigned only after an SDK activator was started, so it stays null when start() returned
     * early, and stop() then skips the SDK call.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // 缓存配网对象判断
        var deviceBean = builder.thingActivatorScanDeviceBean?.let {
            // 先查询并移除缓存的设备
            ScanDeviceDataStore.takeDeviceBean(it)
        }

        // takeDeviceBean removes the entry, so a cached bean yields one success, and a repeat
        // start() for the same uniqueId goes on to real activation.
        if (deviceBean != null) {
            builder.listener.onActiveSuccess(deviceBean)
            return
        }

        // A null or empty id list, or an empty token, ends here with INVALID_PARAMETER and an
        // empty message, before any activator exists.
        if (builder.devList.isNullOrEmpty() || TextUtils.isEmpty(builder.token)) {
            //输入参数错误的情况下，直接返回
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.FREE_PASS
                )
            )
            return
        }

        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newAutoConfigDevActivator(
                ThingAutoConfigActivatorBuilder()
                    .setContext(builder.context)
                    .setDevIds(builder.devList)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setListener(object : IThingSmartActivatorListener {

                        override fun onStep(step: String?, data: Any?) {

                        }

                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            logStepInfo("onSuccess: deviceBean = ${deviceBean.getName()}")

                            // Forwarded only when recordDevice returns true, so success reports it
                            // rejects never reach the builder listener.
                            if (recordDevice(deviceBean)) {
                                builder.listener.onActiveSuccess(deviceBean)
                            }
                        }

                        override fun onError(code: String?, error: String?) {
                            logActiveStep("onError: errorCode = $code  errorMsg = $error ")

                            // Code "1007" is not sent as an error. The message is parsed as a JSON
                            // array of limit beans, and each one accepted by recordLimit goes out
                            // through onActiveLimited; a null or empty list reports nothing.
                            if ("1007" == code) {
                                val activatorLimitList =
                                    JSON.parseArray(error, ThingDeviceActiveLimitBean::class.java)

                                if (!activatorLimitList.isNullOrEmpty()) {
                                    for (limitBean in activatorLimitList) {
                                        if (recordLimit(limitBean)) { // 记录限制是否已上报
                                            limitBean.mode = ThingDeviceActiveModeEnum.FREE_PASS
                                            builder.listener.onActiveLimited(limitBean)
                                        }
                                    }
                                }
                            } else {
                                builder.listener.onActiveError(
                                    createErrorBean(
                                        code,
                                        error,
                                        ThingDeviceActiveModeEnum.FREE_PASS
                                    )
                                )
                            }
                        }
                    })
            )

        activator.start()
        this.activator = activator
    }

    override fun stop() {
        logStepInfo("stop")
        activator?.let { it.stop() }
        clearCaches()
        proceedNext()
    }
}
