/*
 * Runs batch Wi-Fi activation of several scanned devices at once through a lazily created
 * IMultiModeParallelActivator. start checks ssid, meshSearchBeans and relationId, resolves each
 * search bean through ScanDeviceCache into scanDeviceBeans, turns a null password into an empty
 * one, and passes startParallelActivation to getOrCreateToken. startParallelActivation configures
 * the activator, appends the collected devices, attaches a listener that passes on per-device
 * errors and successes, and starts configuration. resumeActive can later append more devices to
 * the same activator. Of the two stop overloads, one stops everything and the other removes one
 * uuid, and both then call proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeParallelActivator
import com.calverex.smart.sdk.api.IMultiModeParallelListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig

/**
 * 多模式组网激活用例类
 */
internal class ParallelActivatorUseCase : ActiveBaseUseCase(), IDeviceActiveResumeExt,
    IDeviceActiveStopExt {

    /** 组网激活核心对象 */
    private val parallelActivatorLazy = lazy {
        // Created on first access through the parallelActivator property, so start's block,
        // resumeActive and both stop overloads share one instance.
        ThingActivatorDeviceCoreKit.activator.newMultiModeParallelActivator()
    }

    /** 待激活设备的扫描信息列表 */
    private val scanDeviceBeans: MutableList<ScanDeviceBean> = mutableListOf()

    /**
     * Wi-Fi list requests are only logged, and the callback is never invoked here.
     */
    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
        logi("requestWifiList do nothing", TAG)
    }

    /**
     * 恢复激活
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        // Only resumeType 2 appends devices; any other value returns without changing anything.
        if (resumeActiveBean.resumeType != 2) {
            return
        }
        // A device missing from ScanDeviceCache is skipped; the devices after it are still
        // appended.
        resumeActiveBean.discoverDeviceList?.forEach { data ->
            val discoverData: ThingDiscoverDeviceData =
                ScanDeviceCache.getDiscoveryData(data) ?: return@forEach
            // Resumed devices go straight to the activator and are not added to scanDeviceBeans.
            parallelActivator?.appendDevice(discoverData.scanDeviceBean)
            logStepInfo("resumeActive appendDevice: uuid = ${discoverData.scanDeviceBean?.uuid}")
        }
    }

    /**
     * 执行激活
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // A missing ssid, null meshSearchBeans or a relationId of zero or below fails as
        // INVALID_PARAMETER under BLE_WIFI_BATCH.
        if (TextUtils.isEmpty(builder.ssid) || builder.meshSearchBeans == null || builder.relationId <= 0) {
            //传入的参数有空参数，抛出错误
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                )
            )
            return
        }
        // As in resumeActive, a device missing from the cache is skipped and the remaining
        // devices are still prepared.
        builder.meshSearchBeans.forEach { data ->
            val discoverData: ThingDiscoverDeviceData =
                ScanDeviceCache.getDiscoveryData(data) ?: return@forEach
            // Only discovery data with a non-null scanDeviceBean is added; if no bean resolves,
            // the list stays empty and start still goes on to the token step.
            discoverData.scanDeviceBean?.let {
                scanDeviceBeans.add(it)
                logi("prepare Active  beacon device: ${it.uuid}", TAG)
            }
        }

        builder.apply {
            // A null password becomes an empty string, so setPwd in startParallelActivation
            // receives a string.
            if (password == null) {
                password = ""
            }
        }
        // The block that configures and starts the batch is handed to getOrCreateToken together
        // with the BLE_WIFI_BATCH mode.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
            startParallelActivation(builder)
        }
    }

    /**
     * 停止组网配网，之后调用proceedNext()进行下一个激活流程
     */
    override fun stop() {
        logi(" stopMultModeBatchActivateUseCase", TAG)
        // Stops Wi-Fi configuration for the whole batch, not only a single device.
        parallelActivator.stopConfigWifi()
        proceedNext()
    }

    override fun stop(uuid: String) {
        // An empty uuid removes nothing, but proceedNext is still called.
        if (!TextUtils.isEmpty(uuid)) {
            logi(
                "[remove] stopMultModeBatchActivateUseCase   single stop uuid: $uuid",
                TAG
            )
            parallelActivator.removeDevice(uuid)
        }
        proceedNext()
    }

    /**
     * 构建组网激活配置参数并开始执行批量激活
     */
    private fun startParallelActivation(b: ThingDeviceActiveBuilder) {
        logStepInfo("  newMultiModeParallelActivator start ${scanDeviceBeans.size}")
        // timeOut is multiplied by 1000L, so a builder timeOut of 100 becomes 100000 in the
        // config, computed as a Long.
        val config = MultiModeActivatorConfig.Builder().setSsid(b.ssid).setPwd(b.password)
            .setTimeout(b.timeOut * 1000L).setGid(b.relationId).setToken(b.token)
            .setExtendsData(b.extensions).build()
        // The config is applied before devices are appended and before startConfigWifi is called.
        parallelActivator.config(config)

        // 添加待激活设备
        scanDeviceBeans.forEach {
            parallelActivator?.appendDevice(it)
            logStepInfo(" appendDevice: uuid = ${it.uuid}")
        }

        parallelActivator?.addMultiModeParallelListener(object : IMultiModeParallelListener {
            // Errors are reported per device: the uuid goes into the error bean with false as the
            // last argument, and a null errorCode becomes the text "null" through toString.
            override fun onError(uuid: String?, errorCode: String?, errorMsg: String?) {
                logActiveStep("onFailure:uuid = $uuid   code = $errorCode  msg = $errorMsg")
                b.listener.onActiveError(
                    createErrorBean(
                        errorCode.toString(),
                        errorMsg,
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        uuid,
                        false
                    )
                )
            }

            override fun onStartConfig(deviceUuid: String?) {
                logStepInfo("onStartConfig: deviceBean = $deviceUuid")
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                // A null bean is dropped without any callback, and no recordDevice check is made
                // on success here.
                if (deviceBean == null) return
                logStepInfo("onSuccess: deviceBean = ${deviceBean.name}，uuid:${deviceBean.uuid}")
                b.listener.onActiveSuccess(deviceBean)
            }
        })

        // 开始组网配网
        parallelActivator?.startConfigWifi()
    }

    /**
     * 多模式组网激活 Lazy 实例
     */
    private val parallelActivator: IMultiModeParallelActivator
        get() = parallelActivatorLazy.value

    /**
     * TAG labels the logi calls made in this class.
     */
    companion object {
        private const val TAG = "MultModeBatchActivateUseCase"
    }

}
