/*
 * Activates gateway sub-devices and reports the results through the builder's listener. Devices
 * already held in ScanDeviceDataStore for the search beans are reported at once, and start returns
 * early only when every search bean had a stored device. Otherwise a gateway id is required to
 * start a sub-device activator. That activator's errors are split into limit reports (codes 1007
 * and 1008) and plain errors. The activator is stored so stop can end it, and stop then clears
 * caches and moves on with proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SubDevInstallBean

/**
 * 子设备激活处理器，负责将传入的子设备搜索数据转化为子设备激活器回调。
 */
class SubDeviceActiveProcessor : BaseActiveUseCase() {

    /**
     * 激活接口实例对象。
     */
    var activator: IThingActivator? = null

    /**
     * 开始执行处理器代码。
     *
     * @param builder 配网核心模块初始化配置对象。
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        //先从缓存中取出已搜索到的子设备并直接回调激活成功
        //若所有搜索到的子设备都已命中缓存则结束，否则继续走网关子设备激活流程

        if (builder.subSearchBeans != null && builder.subSearchBeans.isNotEmpty()) {
            // mapNotNull drops search beans with no stored device, so devices can be shorter than
            // subSearchBeans; for example, 3 beans with 2 stored give 2 successes here.
            val devices = builder.subSearchBeans.mapNotNull { ScanDeviceDataStore.takeDeviceBean(it) }.toList()
            if (devices.isNotEmpty()) {
                devices.forEach {
                    if (it != null) {
                        logi("getDataFromCache,deviceName = " + it.name + " , deviceId = " + it.devId)
                        builder.listener.onActiveSuccess(it)
                    }
                }
            }
            // Returns only when every search bean produced a device, so in the 3-beans-2-stored
            // case the gateway flow still runs for the rest.
            if (devices.size == builder.subSearchBeans.size && (builder.subSearchBeans != null && builder.subSearchBeans.isNotEmpty())) {
                return
            }
        }

        // Without a gateway id no activator is created and activator keeps its previous value; the
        // error carries an empty message.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener
                .onActiveError(
                    createErrorBean(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.SUB
                    )
                )
            return
        }

        val subDevActivatorBuilder = ThingGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setExtensions(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logStepInfo("onSuccess: deviceBean = " + deviceBean.name)
                    // recordDevice decides whether a device is reported, so a device it rejects
                    // produces no success callback.
                    if (recordDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: code = $errorCode  msg = $errorMsg ")
                    // For 1007 errorMsg holds a JSON array of limit beans; each one is reported
                    // only if recordLimit accepts it and is tagged SUB mode first.
                    if ("1007" == errorCode) {
                        val limits = JSON.parseArray(
                            errorMsg, ThingDeviceActiveLimitBean::class.java
                        )
                        if (limits != null && limits.isNotEmpty()) {
                            limits.forEach {
                                if (recordLimit(it)) {
                                    it.mode = ThingDeviceActiveModeEnum.SUB
                                    builder.listener.onActiveLimited(it)
                                }
                            }
                        }
                    } else if (isSameErrorCode(
                            "1008",
                            errorCode
                        )
                    ) {
                        // For 1008 errorMsg holds a single limit object; a null parse result
                        // reports nothing.
                        val limit = JSON.parseObject(
                            errorMsg, ThingDeviceActiveLimitBean::class.java
                        )
                        limit?.let {
                            it.mode = ThingDeviceActiveModeEnum.SUB
                            builder.listener.onActiveLimited(it)
                        }
                    } else {
                        builder.listener.onActiveError(
                            createErrorBean(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.SUB
                            )
                        )
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // The step name decides the payload type: a DeviceBean for a bind and a device
                    // id String for a find; other steps are ignored.
                    if ("device_bind_success" == step) {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if ("device_find" == step) {
                        builder.listener.onFind(data as String)
                    }
                }
            })

        // 带安装码和 MAC 时按扫码方式添加子设备
        if (!TextUtils.isEmpty(builder.installCode) && !TextUtils.isEmpty(builder.subDevMac)) {
            val installBean = SubDevInstallBean()
            installBean.installcode = builder.installCode
            installBean.mac = builder.subDevMac
            // When no pid is set, the literal "none" is sent as manufaturer_info.
            installBean.manufaturer_info =
                if (TextUtils.isEmpty(builder.pid)) "none" else builder.pid
            subDevActivatorBuilder.setReqType("scan_code")
            subDevActivatorBuilder.setType(1)
                .setSubInstallCodes(arrayListOf(installBean))
        }
        // newSubDevActivator may return null; then nothing starts and activator stays null, so
        // stop skips activator.stop.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newThingGwActivator()
            .newSubDevActivator(subDevActivatorBuilder)?.apply {
                start()
            }
    }

    /**
     * 停止子设备激活器。
     */
    override fun stop() {
        // clearCaches and proceedNext also run when no activator was ever created, so stopping
        // always completes the cleanup.
        logStepInfo("stop")
        activator?.stop()
        clearCaches()
        proceedNext()
    }
}
