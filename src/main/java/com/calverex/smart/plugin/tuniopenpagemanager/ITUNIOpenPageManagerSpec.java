package com.calverex.smart.plugin.tuniopenpagemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ActivityResultBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.BackToPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.OpenDefaultBrowserUrlBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;

/**
 * Contract for page-opening and event-channel calls; each asynchronous method reports its outcome
 * through exactly one of the success or fail callbacks.
 */
public interface ITUNIOpenPageManagerSpec {


    /**
     * 打开面板
     *
     * @param panelParams     PANEL_PAGE类型
     * @param success success callback
     * @param fail    fail callback
     */
    void openPanel(@NonNull PanelParams panelParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 预加载面板
     *
     * @param params  params
     * @param success success callback
     * @param fail    fail callback
     */
    void preloadPanel(@NonNull PreloadPanelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开第三方应用
     *
     * @param thirdAppBean     THIRD_PAGE类型
     * @param success success callback
     * @param fail    fail callback
     */
    void openThirdApp(@NonNull ThirdAppBean thirdAppBean, ITUNIChannelCallback<ThingPluginResult<CanOpenThirdAppBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开第三方应用
     * 同步返回结果
     *
     * @param thirdAppBean THIRD_PAGE 类型
     */
    ThingPluginResult openThirdAppSync(@NonNull ThirdAppBean thirdAppBean);

    /**
     * 用默认浏览器打开链接
     *
     * @param openDefaultBrowserUrlBean     WEB_PAGE类型
     * @param success success callback
     * @param fail    fail callback
     */
    void openUrlForceDefaultBrowser(@NonNull OpenDefaultBrowserUrlBean openDefaultBrowserUrlBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开系统设置页面
     *
     * @param settingPageBean     settingPageBean
     * @param success success callback
     * @param fail    fail callback
     */
    void openSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开内部 H5 页面
     *
     * @param webViewBean     webViewBean
     * @param success success callback
     * @param fail    fail callback
     */
    void openInnerH5(@NonNull WebViewBean webViewBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 返回首页并打开面板
     *
     * @param params params
     * @param success success callback
     * @param fail    fail callback
     */
    void backToHomeAndOpenPanel(@NonNull BackToPanelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开应用的系统设置页面
     */
    void openAppSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);


    /**
     * 设置页面返回结果
     *
     * @param bean    activityResultBean
     * @param success success callback
     * @param fail    fail callback
     */
    void setActivityResult(@NonNull ActivityResultBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 注册底层通道通知
     *
     * @param eventChannelBean eventChannelBean
     * @param success          success callback
     * @param fail             fail callback
     */
    void registerChannel(@NonNull EventChannelParams eventChannelBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 移除底层通道通知
     *
     * @param eventOffChannelParams eventOffChannelParams
     * @param success               success callback
     * @param fail                  fail callback
     */
    void unRegisterChannel(@NonNull EventOffChannelParams eventOffChannelParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 发送底层通道通知
     *
     * @param eventChannelBean eventChannelBean
     * @param success          success callback
     * @param fail             fail callback
     */
    void emitChannel(@NonNull EventEmitChannelParams eventChannelBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 接收底层通道通知
     *
     * @param eventChannelMessageParams eventChannelMessageParams
     */
    void onReceiveMessage(EventChannelMessageParams eventChannelMessageParams);

    /**
     * Kept only for existing callers; openPanel is the current way to open a panel.
     */
    @Deprecated
    void openRNPanel(@NonNull PanelBean actionParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
