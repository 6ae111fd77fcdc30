/*
 * Declares the four share operations the plugin exposes: listing available channels, sharing
 * through a chosen channel, sharing straight to a platform, and showing a share panel. Each
 * reports back asynchronously through a success callback that carries a typed result where one
 * exists, and through a separate fail callback that carries a plugin error.
 */
package com.calverex.smart.plugin.tunisharemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareChannelResponse;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareContentParams;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareContentResponse;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareInformationBean;
import com.calverex.smart.plugin.tunisharemanager.bean.SharePanelParams;
import com.calverex.smart.plugin.tunisharemanager.bean.SharePanelResponse;

public interface ITUNIShareManagerSpec {

    void getShareChannelList(ITUNIChannelCallback<ThingPluginResult<ShareChannelResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void share(@NonNull ShareInformationBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void shareDirectly(@NonNull ShareContentParams param, ITUNIChannelCallback<ThingPluginResult<ShareContentResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void showSharePanel(@NonNull SharePanelParams param, ITUNIChannelCallback<ThingPluginResult<SharePanelResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
