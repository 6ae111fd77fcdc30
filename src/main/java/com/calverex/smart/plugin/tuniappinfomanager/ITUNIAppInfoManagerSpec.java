package com.calverex.smart.plugin.tuniappinfomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppPrivacyPolicyInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.CloudEnvResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.MiniAppAvailableRes;
import com.calverex.smart.plugin.tuniappinfomanager.bean.NGConfigParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.SystemWirelessInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyMiniProgramParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyMiniProgramResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyServiceInfo;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyServiceParams;

import java.util.List;

/**
 * Methods the uni channel calls on the app-info plugin. Async methods report through exactly one
 * of the success or fail callbacks.
 */
public interface ITUNIAppInfoManagerSpec {
    /**
     * async method for uni
     *
     * @param success called on success
     * @param fail    called on fail
     */
    void getCurrentWifiSSID(ITUNIChannelCallback<ThingPluginResult<SystemWirelessInfoBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * sync method for uni
     * @return AppInfoBean
     */
    AppInfoBean getConstants();

    /**
     * async method for uni
     *
     * @param params ThirdPartyServiceParams
     * @param success called on success
     * @param fail    called on fail
     */
    void getThirdPartyServiceInfo(@NonNull ThirdPartyServiceParams params, ITUNIChannelCallback<ThingPluginResult<List<ThirdPartyServiceInfo>>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param params ConfigParams
     * @param success called on success
     * @param fail    called on fail
     */
    void getConfigByKeys(@NonNull ConfigParams params, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param params NGConfigParams
     * @param success called on success
     * @param fail    called on fail
     */
    void getNGConfigByKeys(@NonNull NGConfigParams params, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param success called on success
     * @param fail    called on fail
     */
    void isMiniAppAvailable(ITUNIChannelCallback<ThingPluginResult<MiniAppAvailableRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param success called on success
     * @param fail    called on fail
     */
    void getAppInfo(ITUNIChannelCallback<ThingPluginResult<AppInfoBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param success called on success
     * @param fail    called on fail
     */
    void getAppTabInfo(ITUNIChannelCallback<ThingPluginResult<AppTabInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param success called on success
     * @param fail    called on fail
     */
    void getAppPrivacyPolicyInfo(ITUNIChannelCallback<ThingPluginResult<AppPrivacyPolicyInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     *
     * @param success called on success
     * @param fail    called on fail
     */
    void getCloudEnv(ITUNIChannelCallback<ThingPluginResult<CloudEnvResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * async method for uni
     */
    @Deprecated
    void openThirdPartyMiniProgram(@NonNull ThirdPartyMiniProgramParams params, ITUNIChannelCallback<ThingPluginResult<ThirdPartyMiniProgramResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
