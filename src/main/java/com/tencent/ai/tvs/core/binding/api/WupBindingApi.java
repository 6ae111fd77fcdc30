/*
 * Binds, unbinds and looks up push-device bindings for the current account by sending WUP requests
 * to the "DobbyAcctMap" service through one WupManager. Each call builds an AIPushMapInfoReq from
 * the TVSDevice and the TVSAccountInfo the AuthDelegate returns at call time. The outcome reaches
 * the caller's callback through an anonymous WupOneOneCallback. Errors arrive as the transport
 * code, the response retCode, or -233004 when the account has no platform.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIDeviceInfo;
import SmartService.AIPushMapInfoReq;
import SmartService.AIPushMapInfoResp;
import SmartService.GetBoundAcctByPushInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class WupBindingApi implements PushBindingApi {
    public final AuthDelegate authDelegate;
    public final WupManager wupManager = new WupManager();

    public WupBindingApi(AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }

    @Override
    public void getBoundAccount(TVSDevice tvsDevice, TVSCallback1 callback) {
        // The account info is fetched when the request is built, and no platform check is made
        // here. A zero retCode yields a TVSAccountInfo carrying only platform, app ID and open ID
        // taken from response.acctInfo.
        wupManager.sendRequest("DobbyAcctMap", "getBoundAcctByPushInfo", "request", buildPushMapInfoReq(tvsDevice, authDelegate.getAccountInfo(), 0), "response", new GetBoundAcctByPushInfoResp(), new WupManager.WupOneOneCallback<GetBoundAcctByPushInfoResp>() {
            @Override
            public void onSuccess(GetBoundAcctByPushInfoResp response) {
                handleResponse(response);
            }

            @Override
            public void onError(int i, String s) {
                DMLog.logError("WupBindingApi", "getBoundAccount: code = [" + i + "], message = [" + s + "]");
                callback.onError(i);
            }

            public void handleResponse(GetBoundAcctByPushInfoResp response) {
                if (response.retCode != 0) {
                    DMLog.logError("WupBindingApi", "getBoundAccount: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                    callback.onError(response.retCode);
                    return;
                }
                TVSAccountInfo accountInfo = new TVSAccountInfo();
                accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(response.acctInfo.eAcctType));
                accountInfo.setAppId(response.acctInfo.strAcctAppId);
                accountInfo.setOpenID(response.acctInfo.strAcctId);

                DMLog.logInfo("WupBindingApi", "getBoundAccount: succeed");

                callback.onSuccess(accountInfo);
            }
        });
    }

    @Override
    public void bindPushDevice(TVSDevice tvsDevice, TVSCallback callback) {
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
        // When the account has no platform, -233004 is reported without any network call.
        if (accountInfo.getPlatform() == null) {
            DMLog.logError("WupBindingApi", "bindPushDevice: code = [-233004]");
            callback.onError(-233004);
            return;
        }
        // Binding goes through setPushMapInfo with bindState 0, which sends to the
        // setPushMapInfoEx method.
        setPushMapInfo(tvsDevice, accountInfo, 0, callback);
    }

    @Override
    public void unbindPushDevice(TVSDevice tvsDevice, TVSCallback callback) {
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
        if (accountInfo.getPlatform() == null) {
            DMLog.logError("WupBindingApi", "unbindPushDevice: code = [-233004]");
            callback.onError(-233004);
            return;
        }
        // Unbinding sends the same request shape as binding, also with bindState 0; only the
        // delPushMapInfo method name differs.
        wupManager.sendRequest("DobbyAcctMap", "delPushMapInfo", "request", buildPushMapInfoReq(tvsDevice, accountInfo, 0), "response", new AIPushMapInfoResp(), new WupManager.WupOneOneCallback<AIPushMapInfoResp>() {
            @Override
            public void onSuccess(AIPushMapInfoResp response) {
                handleResponse(response);
            }

            @Override
            public void onError(int i, String s) {
                DMLog.logError("WupBindingApi", "unbindPushDevice: code = [" + i + "], message = [" + s + "]");
                callback.onError(i);
            }

            public void handleResponse(AIPushMapInfoResp response) {
                if (response.retCode != 0) {
                    DMLog.logError("WupBindingApi", "unbindPushDevice: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                    callback.onError(response.retCode);
                    return;
                }

                DMLog.logInfo("WupBindingApi", "unbindPushDevice: succeed");
                callback.onSuccess();
            }
        });
    }

    /**
     * Copies the account and device fields one to one onto the request; bindState fills eBindState
     * and ePlatformType is set to 1 on every request. The push ID and its extra go on the request
     * itself, while the other device details go into a new AIDeviceInfo.
     */
    public final AIPushMapInfoReq buildPushMapInfoReq(TVSDevice tvsDevice, TVSAccountInfo accountInfo, int bindState) {
        AIPushMapInfoReq request = new AIPushMapInfoReq();
        request.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        request.strAcctId = accountInfo.getOpenID();
        request.strAcctAppId = accountInfo.getAppId();
        request.ePlatformType = 1;
        request.eBindState = bindState;
        request.eIdType = TVSDeviceBindType.toInternalEnum(tvsDevice.bindType);
        request.strId = tvsDevice.pushID;
        request.strIdExtra = tvsDevice.pushIDExtra;
        AIDeviceInfo deviceInfo = new AIDeviceInfo();
        deviceInfo.strQua = tvsDevice.qua;
        deviceInfo.strIMEI = tvsDevice.imei;
        deviceInfo.strLC = tvsDevice.lc;
        deviceInfo.strMAC = tvsDevice.mac;
        deviceInfo.strQIMEI = tvsDevice.qimei;
        deviceInfo.enrollTime = tvsDevice.enrollTime;
        deviceInfo.bindTime = tvsDevice.bindTime;
        deviceInfo.strDeviceName = tvsDevice.deviceName;
        deviceInfo.strDeviceOEMUrl = tvsDevice.deviceOEMURL;
        deviceInfo.strDeviceOEM = tvsDevice.deviceOEM;
        deviceInfo.strDeviceType = tvsDevice.deviceType;
        deviceInfo.strDeviceSerial = tvsDevice.deviceSerial;
        deviceInfo.strDeviceId = tvsDevice.deviceID;
        deviceInfo.strDeviceMark = tvsDevice.deviceRemark;
        deviceInfo.strProductID = tvsDevice.productID;
        deviceInfo.strDSN = tvsDevice.dsn;
        deviceInfo.strDeviceOEMToken = tvsDevice.deviceOEMToken;
        deviceInfo.strDeviceExtra = tvsDevice.extra;
        deviceInfo.strDeviceBusinessExtra = tvsDevice.businessExtra;
        deviceInfo.strDeviceConfigInfo = tvsDevice.deviceConfig;
        request.devInfo = deviceInfo;
        return request;
    }

    /**
     * Used by bindPushDevice. Its log lines use the bindDevice name, so binding failures show up
     * under that label.
     */
    public final void setPushMapInfo(TVSDevice tvsDevice, TVSAccountInfo accountInfo, int bindState, TVSCallback callback) {
        wupManager.sendRequest("DobbyAcctMap", "setPushMapInfoEx", "request", buildPushMapInfoReq(tvsDevice, accountInfo, bindState), "response", new AIPushMapInfoResp(), new WupManager.WupOneOneCallback<AIPushMapInfoResp>() {
            @Override
            public void onSuccess(AIPushMapInfoResp response) {
                handleResponse(response);
            }

            @Override
            public void onError(int i, String s) {
                DMLog.logError("WupBindingApi", "bindDevice: code = [" + i + "], message = [" + s + "]");
                callback.onError(i);
            }

            public void handleResponse(AIPushMapInfoResp response) {
                if (response.retCode != 0) {
                    DMLog.logError("WupBindingApi", "bindDevice: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                    callback.onError(response.retCode);
                    return;
                }

                DMLog.logInfo("WupBindingApi", "bindDevice: succeed");

                callback.onSuccess();
            }
        });
    }
}
