/*
 * Starts and stops router broadband activation. start checks the builder's token and hgwBean,
 * copies token, hgwBean, timeout and context into a ThingBroadbandActivatorBuilder, and attaches a
 * listener that passes errors and accepted successes on to the builder's listener. It then hands
 * the builder to a broadband activator that is created lazily and that stop also uses.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 路由激活用例类，继承自基础激活类
 */
internal class BroadbandActivatorUseCase : ActiveBaseUseCase() {
    
    /** 宽带路由激活对象 */
    private val broadbandActivatorLazy = lazy {
        // Created on first use by start or stop and then reused, so stop reaches the instance that
        // start launched (or creates one if start never ran).
        ThingActivatorDeviceCoreKit.activatorInstance.newBroadbandActivator()
    }

    private val tag = "BroadBandRouter"

    /**
     * 获取路由激活实例
     */
    private fun getBroadbandActivator(): IThingSmartBroadbandActivator = broadbandActivatorLazy.value

    /**
     * 执行路由激活
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty token, or a missing hgwBean, ends activation here with INVALID_PARAMETER
        // and an empty message, before anything is built or started.
        if (builder.token.isNullOrEmpty() || builder.hgwBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                )
            )
            return
        }

        val broadbandActivatorBuilder = ThingBroadbandActivatorBuilder()
        broadbandActivatorBuilder.setToken(builder.token)
        broadbandActivatorBuilder.setHgwBean(builder.hgwBean)
        broadbandActivatorBuilder.setTimeOut(builder.timeOut)
        broadbandActivatorBuilder.setContext(builder.context)

        // SDK callbacks are turned into calls on the builder's listener, with every error tagged
        // ROUTER_BROADBAND.
        broadbandActivatorBuilder.setListener(object : IThingSmartActivatorListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                logActiveStep("onError --- errorcode = $errorCode ,errorMsg = $errorMsg")
                builder.listener.onActiveError(
                    createErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.ROUTER_BROADBAND)
                )
            }

            // Step events are ignored, so no bind or find callbacks reach the builder's listener
            // in this mode.
            override fun onStep(step: String?, data: Any?) {
            }

            override fun onActiveSuccess(deviceBean: DeviceBean?) {
                logStepInfo("onSuccess: deviceBean = ${deviceBean?.name}")
                // A null device, or one that recordDevice rejects, produces no callback at all,
                // neither success nor error.
                if (deviceBean != null && recordDevice(deviceBean)) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }
        })

        getBroadbandActivator().startActivator(broadbandActivatorBuilder)
    }

    override fun stop() {
        logStepInfo("stop")
        getBroadbandActivator().stopActivator()
    }
    
}
