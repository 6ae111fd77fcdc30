/*
 * Sends a TSKM uni-access request over WUP. It reads the current account from AuthDelegate and
 * fails at once with -233004 when there is no platform. Otherwise it fills the account and device
 * info, sends the request to AppLogicServer as tskmUniAccess, and maps both the server response
 * and transport errors onto TSKMCallback.onResult. Only the early rejection calls back
 * synchronously; every other result arrives through the WupManager callback.
 */
package com.tencent.ai.tvs.tskm.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.TvsDeviceUtil;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSTSKM;

/**
 * TSKM API 的 WUP 实现。
 *
 * @see TskmApi
 */
public class WupTskmApi implements TskmApi {

    /**
     * Each instance owns its own WupManager.
     */
    public final WupManager wupManager = new WupManager();

    public final AuthDelegate authDelegate;

    /**
     * 构造函数。
     *
     * @param authDelegate 认证/授权模块。
     */
    public WupTskmApi(final AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }

    @Override
    public void requestTSKMUniAccess(final TVSDevice tvsDevice, final String strDomain,
            final String strIntent, final String strJsonBlobInfo, final TVSTSKM.TSKMCallback callback) {
        final TVSAccountInfo accountInfo = authDelegate.getAccountInfo();

        if (accountInfo.getPlatform() == null) {
            DMLog.logError("WupTskmApi", "requestTSKMUniAccess: code = [-233004]");
            callback.onResult(-233004, null, null);
            return;
        }

        final TskmRequest request = new TskmRequest();
        final AIAccountBaseInfo sAccountBaseInfo = new AIAccountBaseInfo();
        final AIDeviceBaseInfo sDeviceBaseInfo = new AIDeviceBaseInfo();
        final ELoginPlatform platform = accountInfo.getPlatform();
        // The platform is converted twice: once into the internal account type and once into the
        // WUP token type.
        sAccountBaseInfo.eAcctType = ELoginPlatform.toInternalEnum(platform);
        sAccountBaseInfo.iTokenType = WupEnumUtil.toWupPlatform(platform);
        sAccountBaseInfo.strAcctId = accountInfo.getOpenID();
        sAccountBaseInfo.strAccessToken = accountInfo.getAccessToken();
        sAccountBaseInfo.strAppId = accountInfo.getAppId();
        // The device product ID supplies both fields: its prefix becomes the app key and its
        // suffix becomes the app access token, both split by TvsDeviceUtil.
        sDeviceBaseInfo.strAppKey = TvsDeviceUtil.getPrefix(tvsDevice.productID);
        sDeviceBaseInfo.strAppAccessToken = TvsDeviceUtil.getSuffix(tvsDevice.productID);
        // A null guid or DSN leaves the field at its default value in the new AIDeviceBaseInfo.
        if (tvsDevice.guid != null) {
            sDeviceBaseInfo.strGuid = tvsDevice.guid;
        }
        if (tvsDevice.dsn != null) {
            sDeviceBaseInfo.strDeviceSerialNum = tvsDevice.dsn;
        }
        request.sAccountBaseInfo = sAccountBaseInfo;
        request.sDeviceBaseInfo = sDeviceBaseInfo;
        request.strDomain = strDomain;
        request.strIntent = strIntent;
        request.strJsonBlobInfo = strJsonBlobInfo;
        // A fresh TskmResponse is passed as the response object for the reply.
        wupManager.sendRequest("AppLogicServer", "tskmUniAccess", "req", request,
                "rsp", new TskmResponse(),
                new WupManager.WupOneOneCallback<TskmResponse>() {
                    @Override
                    public void onSuccess(final TskmResponse response) {
                        DMLog.logInfo("WupTskmApi", "requestTSKMUniAccess: Successful."
                                + " response.sessionId = [ + " + response.sessionId
                                + "], response.retCode = [" + response.retCode
                                + "], response.errMsg = [" + response.errMsg + "]");
                        // The server retCode is forwarded unchanged, so a non-zero server code
                        // arrives through the same onResult as a success.
                        callback.onResult(response.retCode, response.errMsg, response.strJsonBlobInfo);
                    }

                    @Override
                    public void onError(final int errorCode, final String message) {
                        DMLog.logError("WupTskmApi", "requestTSKMUniAccess: code = [" + errorCode + "], message = [" + message + "]");
                        // Transport failures also use onResult, with the message in the errMsg
                        // slot and a null blob, so callers can tell the two outcomes apart only by
                        // code.
                        callback.onResult(errorCode, message, null);
                    }
                });
    }

}
