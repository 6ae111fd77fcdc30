/*
 * Runs gateway-router activation the same way as free-pass: a DeviceBean cached in
 * ScanDeviceDataStore for the scan bean's uniqueId is answered directly. Otherwise the ids and
 * token are validated and the SDK's gateway router activator is started with them. Its callbacks
 * reach the builder's listener tagged GW_ROUTER. The activator is kept in a field so stop() can
 * end it before clearCaches and proceedNext run.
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

/**
 * 网关路由设备配网
 */
internal class GwRouterActiveStrategy : BaseActiveUseCase() {

    /**
     * Stays null when start() returned from the cache or after invalid input; stop() then only
     * clears caches and moves on.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // 缓存配网对象判断
        var deviceBean = builder.thingActivatorScanDeviceBean?.let {
            // 先查询并移除缓存的设备
            ScanDeviceDataStore.takeDeviceBean(it)
        }

        // Because takeDeviceBean removes the cached bean, only the first start() for a uniqueId is
        // answered from the cache.
        if (deviceBean != null) {
            builder.listener.onActiveSuccess(deviceBean)
            return
        }

        // Checked before the SDK is touched: a null or empty devList or an empty token reports
        // INVALID_PARAMETER with an empty message.
        if (builder.devList.isNullOrEmpty() || TextUtils.isEmpty(builder.token)) {
            //输入参数错误的情况下，直接返回
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.GW_ROUTER
                )
            )
            return
        }

        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newGatewayRouterDevActivator(
                ThingAutoConfigActivatorBuilder()
                    .setContext(builder.context)
                    .setDevIds(builder.devList)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setListener(object : IThingSmartActivatorListener {

                        override fun onStep(step: String, data: Any) {

                        }

                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            logStepInfo("onSuccess: deviceBean = ${deviceBean.getName()}")

                            // recordDevice acts as a gate: a device is passed to the builder
                            // listener only when it returns true.
                            if (recordDevice(deviceBean)) {
                                builder.listener.onActiveSuccess(deviceBean)
                            }
                        }

                        override fun onError(code: String?, error: String?) {
                            logActiveStep("onError: errorCode = $code  errorMsg = $error ")

                            // For code "1007" the message text is parsed as a JSON array of
                            // ThingDeviceActiveLimitBean. Limits accepted by recordLimit are
                            // tagged GW_ROUTER and sent through onActiveLimited, and no
                            // onActiveError follows; every other code, null included, becomes an
                            // error bean.
                            if ("1007" == code) {
                                val activatorLimitList =
                                    JSON.parseArray(error, ThingDeviceActiveLimitBean::class.java)

                                if (!activatorLimitList.isNullOrEmpty()) {
                                    for (limitBean in activatorLimitList) {
                                        if (recordLimit(limitBean)) { // 记录限制是否已上报
                                            limitBean.mode = ThingDeviceActiveModeEnum.GW_ROUTER
                                            builder.listener.onActiveLimited(limitBean)
                                        }
                                    }
                                }
                            } else {
                                builder.listener.onActiveError(
                                    createErrorBean(
                                        code,
                                        error,
                                        ThingDeviceActiveModeEnum.GW_ROUTER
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
