/*
 * Boots the smart-home SDK stack with the Application: Fresco image loading, the home SDK in debug
 * mode, the wrapper with logging fallbacks for routes and services it cannot resolve, and the
 * optimus SDK. It then registers a family service that remembers the current home id. Last, it
 * installs a URL interceptor that opens LampSettingActivity for any route carrying a panel device
 * id and lets all other routes continue.
 */
package com.braderix.yrxtuya.helper

import android.app.Application
import android.util.Log
import com.zalnorel.osaio.smart.electrician.activity.LampSettingActivity
import com.mivizo.logger.YRLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.wrapper.api.ThingWrapper
import com.braderix.yrxtuya.YRXTuyaManager

/**
 * @Description: 涂鸦初始配置
 */
object YRTyManager {


    fun initTy(application: Application) {
        YRLog.d(YRTyManager::class.java.name, "-->> initTuya start")
        Fresco.initialize(application)
        //开启debug模式，支持输出L.d()日志,支持拦截HTTP信息
        ThingHomeSdk.setDebugMode(true)
        ThingHomeSdk.init(application)
        //初始化smart-wrapper
        ThingWrapper.init(application, { _, urlBuilder ->
            Log.e("router not implement", urlBuilder.target + urlBuilder.params)
        }, { serviceName ->
            YRLog.i(YRTyManager::class.java.name, "-->> Tuya service serviceName $serviceName }")
            Log.e("service not implement", serviceName)
        })
        ThingOptimusSdk.init(application)

        ThingWrapper.registerService(
            AbsBizBundleFamilyService::class.java,
            BizBundleFamilyServiceImpl()
        )
        // The as-cast throws if the service manager returns no RedirectService, so initialisation
        // stops here in that case.
        val redirectService: RedirectService =
            MicroContext.getServiceManager()
                .findServiceByInterface(RedirectService::class.java.name) as RedirectService
        redirectService.registerUrlInterceptor { urlBuilder, callback ->
            YRLog.d(
                YRTyManager::class.java.name,
                "-->> registerUrlInterceptor urlBuilder $urlBuilder"
            )
            // Routes carrying extra_panel_dev_id are consumed here because onContinue is never
            // called for them. If the device id is not in the SDK's cached data, nothing opens at
            // all.
            if (urlBuilder.params != null && urlBuilder.params.containsKey("extra_panel_dev_id")) {
                YRLog.i(
                    YRTyManager::class.java.name,
                    "-->> Tuya right event devId ${urlBuilder.params.getString("extra_panel_dev_id")} "
                )
                urlBuilder.params.getString("extra_panel_dev_id")?.let {
                    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(it)
                    if (deviceBean != null) {
                        LampSettingActivity.start(YRXTuyaManager.getTopActivity(), it, deviceBean.isShare)
                    }
                }
            } else {
                callback.onContinue(urlBuilder)
            }
        }
    }

    /**
     * 获取首页相关
     */
    class BizBundleFamilyServiceImpl : AbsBizBundleFamilyService() {
        /**
         * Stays 0 until shiftCurrentFamily runs, so getCurrentHomeId reports 0 before any family
         * is selected.
         */
        private var homeId: Long = 0L

        private var homeName: String? = null

        override fun getCurrentHomeId(): Long {
            return homeId
        }


        override fun shiftCurrentFamily(familyId: Long, curName: String) {
            super.shiftCurrentFamily(familyId, curName)
            this.homeId = familyId
            this.homeName = curName
        }
    }


}
