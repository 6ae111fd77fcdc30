package com.calverex.smart.panel.common.api

import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.PanelAddOn

/**
 * Panel 通用服务接口
 */
abstract class PanelCommonService : MicroService() {

    /**
     * panel 通知给 Home 方法
     * 告知 Home 面板已加载完整
     */
    abstract fun notifyPanelCreated(panelHost: PanelGuideSupport)

    /**
     * Receives the signal that a guide check should run, which is separate from the policy tip
     * result path.
     */
    interface AuthorizeCallback {
        /**
         * 需要检测新手引导
         */
        fun onNeedCheckGuide()
    }

    /**
     * A guide that may be shown once the panel is ready; startGuide reports through its Boolean
     * whether it actually began.
     */
    interface PanelGuider {

        /**
         * 开启展示新手引导
         */
        @MainThread
        fun startGuide(activity: Activity): Boolean
    }

    /**
     * The three Boolean flags are nullable, so null is a distinct case from false and callers must
     * handle it.
     */
    interface PanelPolicyTipCallback {

        /**
         * panel tip 加载结果回调
         *
         * @param deviceId 设备id
         * @param pid 设备pid
         * @param isNeedAuthorize 是否需要展示提示
         * @param isNeedCertificate 设备是否需要儿童认证
         * @param isNeedCheckGuide 是否需要检测引导
         * @param tipInfo 提示信息
         */
        @MainThread
        fun onPanelPolicyTipResult(
            deviceId: String,
            pid: String,
            isNeedAuthorize: Boolean?,
            isNeedCertificate: Boolean?,
            isNeedCheckGuide: Boolean?,
            tipInfo: PanelPolicyAuthorize?
        )
    }

    /**
     * The guide argument is null when there is no guide to show for this device and product.
     */
    interface PanelGuideCallback {

        /**
         * 引导结果回调
         *@param deviceId 设备id
         * @param pid 设备pid
         * @param guide 引导信息
         */
        @MainThread
        fun onPanelGuideResult(
            deviceId: String,
            pid: String,
            guide: PanelGuider?
        )

    }

    /**
     * Actions on the policy tip; every call except onBackPress is marked main thread and needs a
     * live Activity.
     */
    interface PanelPolicyAuthorize {

        /**
         * 检测引导
         *
         * @param deviceId
         * @param pid
         */
        @MainThread
        fun checkGuide(deviceId: String, pid: String, panelHost: PanelGuideSupport)

        /**
         * 启动ai隐私授权
         *@param  activity 启动上下文
         */
        @MainThread
        fun startAiPolicyAuthorize(activity: Activity)

        /**
         * 关闭ai隐私授权
         * @param activity
         */
        @MainThread
        fun closeAuthorizeDialog(activity: Activity)

        /**
         * 启动儿童认证
         */
        @MainThread
        fun startChildCertification(activity: Activity)

        /**
         * Not thread-annotated, unlike the other members of this interface.
         */
        fun onBackPress(activity: Activity)
    }

    /**
     * 初始化panel扩展
     */
    @MainThread
    abstract fun initPanelAddons(
        host: Activity,
        env: AddOnEnv,
        args: Bundle,
        containerId: Int
    ): List<PanelAddOn>?

    /**
     * 获取宿主注册的某个addon
     */
    @AnyThread
    abstract fun <T : PanelAddOn> findAddOn(token: Any, addOnType: Class<T>): T?

    @AnyThread
    abstract fun <T : PanelAddOn> findAddOn(host: Activity, addOnType: Class<T>): T?

    @MainThread
    abstract fun destroyPanelAddons(host: Activity)
}
