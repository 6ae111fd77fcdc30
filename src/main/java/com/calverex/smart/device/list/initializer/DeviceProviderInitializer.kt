/*
 * Wires the device-list feature into the host page when a ProviderState event arrives. handleEx
 * requires the context to resolve to a FragmentActivity. It then attaches DeviceLogicBlock to the
 * host lifecycle. When the instance count is exactly 1, it also attaches the warning and hide-tag
 * repositories, the home and family observers, and the device-max data holder. It then installs a
 * new DeviceListController into a delegate controller if one is configured. Finally it registers
 * the click, refresh, data-point and switch blocks and the "homepage_MORE" hub items with the
 * common logic service, all through addLogic.
 */
package com.calverex.smart.device.list.initializer

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListController
import com.calverex.smart.device.list.api.DelegateDeviceListController
import com.calverex.smart.device.list.api.bean.DeviceReachMaxNum
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.block.CardDpClickBlock
import com.calverex.smart.device.list.block.CardDpCollectionBlock
import com.calverex.smart.device.list.block.CardSwitchClickBlock
import com.calverex.smart.device.list.block.CardSwitchOffClickBlock
import com.calverex.smart.device.list.block.CardSwitchOnClickBlock
import com.calverex.smart.device.list.block.DeviceClickBlock
import com.calverex.smart.device.list.block.DeviceListRefreshBlock
import com.calverex.smart.device.list.block.DeviceLogicBlock
import com.calverex.smart.device.list.block.DeviceLongClickBlock
import com.calverex.smart.device.list.block.HomeDataBlock
import com.calverex.smart.device.list.initializer.hub.DeviceManageHubItem
import com.calverex.smart.device.list.initializer.hub.RoomManageHubItem
import com.calverex.smart.device.list.initializer.hub.StyleHubItem
import com.calverex.smart.device.list.initializer.minorrepo.DevGroupHideTagRepository
import com.calverex.smart.device.list.initializer.minorrepo.WarnDataRepository
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandlerEx

internal class DeviceProviderInitializer : EventHandlerEx {

    /**
     * Marks a block as host or not from the instance count, then hands it to the service. For
     * example, a count of 0 or 1 gives (true, -1), and a count of 3 gives (false, 0).
     */
    private fun addLogic(
        service: AbsHomeCommonLogicService,
        block: BaseLogicBlock,
        instanceCount: Int
    ) {
        val isHostInstance = instanceCount <= 1
        val instance = if (isHostInstance) -1 else 0
        block.setCustomBehavior(isHostInstance, instance)
        service.addLogic(block)
    }

    private fun initMoreHub(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        service: AbsHomeCommonLogicService,
        instanceCount: Int
    ) {
        // Without a hub service none of the three items are created or registered. Each item that
        // is created is registered twice: as a logic block through addLogic, and under the shared
        // "homepage_MORE" hub key.
        val homeHubService = serviceOf<AbsHomeHubService>() ?: return
        StyleHubItem(context, lifecycleOwner).apply {
            this@DeviceProviderInitializer.addLogic(service, this, instanceCount)
            homeHubService.registerHubItem("homepage_MORE", this)
        }
        DeviceManageHubItem(context, lifecycleOwner).apply {
            this@DeviceProviderInitializer.addLogic(service, this, instanceCount)
            homeHubService.registerHubItem("homepage_MORE", this)
        }
        RoomManageHubItem(context, lifecycleOwner).apply {
            this@DeviceProviderInitializer.addLogic(service, this, instanceCount)
            homeHubService.registerHubItem("homepage_MORE", this)
        }
    }

    override fun handleEx(any: Any?): Boolean {

        // Any other payload, null included, is reported as handled (true) with no setup done.
        val providerState: ProviderState = any as? ProviderState ?: return true

        logDevList("DeviceProviderInitializer started, instance count ${providerState.mInstanceCount}")
        val context = providerState.mContext
        val activity: Activity? = context.getActivity()
        // Everything below needs a FragmentActivity: the dp controller and the
        // DeviceListController are both built from it. Any other context ends handling early while
        // still returning true.
        if (null == activity || activity !is FragmentActivity) {
            return true
        }

        // 主要逻辑，设备列表数据加载相关
        providerState.mLifecycleOwner.lifecycle.addObserver(DeviceLogicBlock(activity))

        // 初始化家庭相关回调
        if (providerState.mInstanceCount == 1) {

            // Dev data repository

            providerState.mLifecycleOwner.lifecycle.addObserver(
                WarnDataRepository(SimpleCacheUpdaterProxy())
            )

            // Each repository and listener gets its own new proxy object. This whole group runs
            // only when mInstanceCount equals 1, so counts of 0 or 2 and above skip it.
            providerState.mLifecycleOwner.lifecycle.addObserver(
                DevGroupHideTagRepository(SimpleCacheUpdaterProxy())
            )

            // Home event observer

            providerState.mLifecycleOwner.lifecycle.addObserver(
                HomeStateObserver()
            )

            // Family event observers

            providerState.mConfig.minorDataRepositoryProvider
                .provideMinorDataCacheManager()
                .setDataHolder(
                    DeviceReachMaxNum::class.java,
                    DeviceMaxDataRepository(
                        SimpleDeviceUiDataContainerProxy(), providerState.mLifecycleOwner
                    )
                )

            // FamilyListeners combines new data, UI and cache proxies with the config's shared
            // deviceListStateHolder.
            providerState.mLifecycleOwner.lifecycle.addObserver(
                FamilyListeners(
                    SimpleDeviceUiDataContainerProxy(),
                    SimpleUiUpdaterProxy(),
                    SimpleCacheUpdaterProxy(),
                    providerState.mConfig.deviceListStateHolder
                )
            )

        }

        // 初始化设备列表控制器
        providerState.mConfig.deviceListController
            .takeIf {
                // The controller is only installed when the configured one is a
                // DelegateDeviceListController; otherwise this step is skipped. Each call creates
                // a new DeviceListController bound to the current activity.
                it is DelegateDeviceListController
            }
            ?.run {
                (this as DelegateDeviceListController).setController(
                    DeviceListController().apply {
                        addActivity(activity)
                    }
                )
            }

        // 注册 HomepageCardLogic
        serviceOf<AbsHomeCommonLogicService>()?.run {
            // If the common logic service is unavailable, no blocks or hub items are registered.
            // Every block gets the same instance count, so all of them share one host flag.
            addLogic(this, DeviceClickBlock(providerState.mLifecycleOwner), providerState.mInstanceCount)
            addLogic(this, DeviceLongClickBlock(providerState.mLifecycleOwner), providerState.mInstanceCount)
            addLogic(this, DeviceListRefreshBlock(providerState.mLifecycleOwner), providerState.mInstanceCount)
            addLogic(this, HomeDataBlock(providerState.mLifecycleOwner), providerState.mInstanceCount)
            providerState.mConfig.dpControllerProvider
                .provideDpController(activity)
                .apply {
                    // The five card blocks share one dp controller, obtained once for this
                    // activity.
                    addLogic(this@run, CardDpClickBlock(providerState.mLifecycleOwner, this), providerState.mInstanceCount)
                    addLogic(this@run, CardDpCollectionBlock(providerState.mLifecycleOwner, this), providerState.mInstanceCount)
                    addLogic(this@run, CardSwitchClickBlock(providerState.mLifecycleOwner, this), providerState.mInstanceCount)
                    addLogic(this@run, CardSwitchOnClickBlock(providerState.mLifecycleOwner, this), providerState.mInstanceCount)
                    addLogic(this@run, CardSwitchOffClickBlock(providerState.mLifecycleOwner, this), providerState.mInstanceCount)
                    // Hub setup sits inside this scope, so it also depends on the common logic
                    // service being present.
                    initMoreHub(providerState.mContext, providerState.mLifecycleOwner, this@run, providerState.mInstanceCount)
                }
        }

        return true
    }

    override fun priority(): Int {
        return 0x0
    }

    /**
     * Bundle events are accepted and ignored; all the work happens in handleEx.
     */
    override fun handle(bundle: Bundle?): Boolean {
        return true
    }
}
