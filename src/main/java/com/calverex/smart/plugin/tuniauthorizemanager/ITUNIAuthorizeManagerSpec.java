/*
 * Declares the calls a mini-app uses for authorization: the runtime-permission scopes through
 * authorize, authorizeStatus and getSetting, and the AI policy pair through authorizePolicy and
 * authorizePolicyStatus. Each method reports through a success callback and a separate fail
 * callback instead of a return value. TUNIAuthorizeManager implements the permission calls itself
 * and passes the policy calls on to AuthorizePolicyManager.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;

/**
 * In the implementation here, authorize and authorizeStatus read only option.scope, and getSetting
 * takes no option because it checks a fixed set of scopes.
 */
public interface ITUNIAuthorizeManagerSpec {
    /**
     * 授权
     */
    void authorize(@NonNull AuthorizeBean option, ITUNIChannelCallback<ThingPluginResult> spt, ITUNIChannelCallback<ThingPluginResult> fail);


    /**
     * 判断授权状态
     */
    void authorizeStatus(@NonNull AuthorizeBean option, ITUNIChannelCallback<ThingPluginResult> spt, ITUNIChannelCallback<ThingPluginResult> fail);


    /**
     * 获取设置项 {@link SettingBean}
     */
    void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> spt, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 授权隐私策略
     */
    void authorizePolicy(@NonNull AuthorizePolicyReqBean option, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> spt, ITUNIChannelCallback<ThingPluginResult> fail);


    /**
     * 获取授权策略
     */
    void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean option, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> spt, ITUNIChannelCallback<ThingPluginResult> fail);
}
