/*
 * Declares the WeChat operations offered to the plugin container: binding a WeChat account,
 * opening a mini program described by MiniApp, and reporting whether WeChat can be used, each
 * reporting through success and fail callbacks.
 */
package com.calverex.smart.plugin.tuniwechatmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwechatmanager.bean.MiniApp;
import com.calverex.smart.plugin.tuniwechatmanager.bean.WechatSupport;

public  interface ITUNIWechatManagerSpec {
    void bindWechat(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void gotoWechatMiniApp(@NonNull MiniApp miniApp, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isSupportWechat(ITUNIChannelCallback<ThingPluginResult<WechatSupport>> success, ITUNIChannelCallback<ThingPluginResult> fail);

}
