/*
 * Runs gateway activation for a device that was found by scanning. start checks the scan bean,
 * looks up its search info in ScanDeviceDataStore to get the hgwBean, and then passes
 * startGwActivator to getOrCreateToken. startGwActivator builds a ThingGwActivatorBuilder whose
 * listener turns SDK callbacks into success, limit, error, bind and find calls on the builder's
 * listener. It keeps the created IThingActivator in activator so that stop can halt it, and stop
 * then clears caches and calls proceedNext.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 网关激活用例类，继承自基础激活类
 */
internal class GwActivatorUseCase : BaseActiveUseCase() {
    
    /** 网关设备配网接口 */
    private var activator: IThingActivator? = null

    /**
     * 执行网关激活
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        //首先从缓存中获取设备发现的对应的网关bean
        if (builder.thingActivatorScanDeviceBean == null) {
            // Without a scan bean there is nothing to look up, so start fails with
            // INVALID_PARAMETER under WN.
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.WN
                )
            )
            return
        }

        // A scan bean with no stored search info also fails with INVALID_PARAMETER; the return
        // inside run exits start itself, not only the block.
        val searchDeviceInfoBean =
            ScanDeviceDataStore.getSearchInfo(builder.thingActivatorScanDeviceBean) ?: run {
                builder.listener.onActiveError(
                    createErrorBean(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.WN
                    )
                )
                return
            }
        // The hgwBean is copied onto the builder because startGwActivator and the success callback
        // read it from there.
        builder.hgwBean = searchDeviceInfoBean.hgwBean

        // The block that starts activation is handed to getOrCreateToken along with the WN mode,
        // so the gateway activator is built from within that call.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.WN) {
            startGwActivator(builder)
        }
    }

    /**
     * 停止网关激活
     */
    override fun stop() {
        logStepInfo("stop")
        // activator stays null until startGwActivator has run, so the stop call is skipped in that
        // case, while clearCaches and proceedNext still run.
        activator?.stop()
        clearCaches()
        proceedNext()
    }

    /**
     * 开始网关激活的核心逻辑
     */
    private fun startGwActivator(t: ThingDeviceActiveBuilder) {
        val gwActivatorBuilder = ThingGwActivatorBuilder()
            .setContext(t.context)
            .setToken(t.token)
            .setHgwBean(t.hgwBean)
            .setTimeOut(t.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    if (!recordDevice(deviceBean)) return
                    // The result pairs the device with the gateway id taken from the builder's
                    // hgwBean.
                    t.listener.onActiveSuccess(ActiveResultFactory.createActiveResult(deviceBean, t.hgwBean.gwId))
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: code = $errorCode  msg = $errorMsg ")
                    
                    // Code 1007 carries a JSON array of limit beans in errorMsg rather than text.
                    // For example, an array of two beans gives up to two onActiveLimited calls,
                    // one for each bean that recordLimit accepts, each tagged WN. A null or empty
                    // array reports nothing.
                    if ("1007" == errorCode) {
                        val gwbean = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)

                        if (!gwbean.isNullOrEmpty()) {
                            gwbean.forEach {
                                if (recordLimit(it)) {
                                    it.mode = ThingDeviceActiveModeEnum.WN
                                    t.listener.onActiveLimited(it)
                                }
                            }
                        }
                    } else {
                        // Every other code is passed through as a plain WN error with the SDK's
                        // code and message.
                        t.listener.onActiveError(
                            createErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.WN)
                        )
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // Only these two step names are handled; each casts data to DeviceBean and
                    // passes on its devId, and any other step is ignored.
                    if ("device_bind_success" == step) {
                        t.listener.onBind((data as DeviceBean).devId)
                    }
                    if ("device_find" == step) {
                        t.listener.onFind((data as DeviceBean).devId)
                    }
                }
            })

        // The activator is kept in the field so that stop can reach the same instance later.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(gwActivatorBuilder)
        activator?.start()
    }
}
