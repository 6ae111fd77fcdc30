/*
 * Bridges a JavaScript login request to the login service found through the service manager, and
 * reports the result through one of two callbacks. The request map supplies productId,
 * serialNumber and codeChallenge, which go with the current activity to the service. The service's
 * listener turns the result into a map on success or an error result on failure. Two module fields
 * guard the callbacks, so each fires at most once per request.
 */
package com.calverex.smart.rnplugin.trctavsmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.avs.api.AvsLoginListener;
import com.calverex.smart.avs.api.AvsLoginService;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;

public class TRCTAVSManager extends ReactContextBaseJavaModule implements ITRCTAVSManagerSpec {

    /**
     * Set once the success callback has fired for the current request, and cleared again at the
     * start of each avsCompanionLogin call.
     */
    boolean successCallOnce = false;
    /**
     * A single guard for the failure callback, shared by cancel, login failure and the
     * missing-service case.
     */
    boolean failCallOnce = false;

    public TRCTAVSManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return "TYRCTAVSManager";
    }

    @Override
    @ReactMethod
    public void avsCompanionLogin(ReadableMap param, Callback success, Callback failure) {
        // Both guards are cleared before the lookup so that a new request can report even if an
        // earlier one already fired, since a React Native callback may be invoked only once.
        failCallOnce = false;
        successCallOnce = false;
        L.d("nova", "avsCompanionLogin this hashcode" + this.hashCode());
        // The lookup can return null when no implementation is registered, which the else branch
        // handles.
        AvsLoginService loginService = (AvsLoginService) MicroContext.getServiceManager().findServiceByInterface(AvsLoginService.class.getName());
        if (loginService != null) {
            String productId = param.getString("productId");
            String serialNumber = param.getString("serialNumber");
            String codeChallenge = param.getString("codeChallenge");
            loginService.requestAmazonLogin(getCurrentActivity(), productId, serialNumber, codeChallenge, new AvsLoginListener() {
                @Override
                public void onLoginSuccess(String authCode, String redirectUri, String clientId, String userName, String userEmail) {
                    WritableMap map = Arguments.createMap();
                    map.putString("authCode", authCode);
                    map.putString("redirectUri", redirectUri);
                    map.putString("clientId", clientId);
                    map.putString("userName", userName);
                    map.putString("userEmail", userEmail);
                    // Repeated success notifications from the listener are dropped after the
                    // first.
                    if (!successCallOnce) {
                        successCallOnce = true;
                        L.d("nova", "onLoginSuccess success.invoke");
                        success.invoke(map);
                    }
                }

                @Override
                public void onLoginCancel() {
                    if (!failCallOnce) {
                        failCallOnce = true;
                        L.d("nova", "onLoginCancel fail.invoke");
                        failure.invoke(TRCTCommonUtil.toErrorResult("login_cancel"));
                    }
                }

                @Override
                public void onLoginFail(int code, String msg) {
                    // Cancel and failure share failCallOnce, so after a cancel a later failure is
                    // ignored, and the other way round.
                    if (!failCallOnce) {
                        failCallOnce = true;
                        L.d("nova", "onLoginFail fail.invoke code=" + code + "  msg=" + msg);
                        failure.invoke(TRCTCommonUtil.toErrorResult("avs Login module not contain!"));
                    }
                }
            });
        } else {
            if (!failCallOnce) {
                failCallOnce = true;
                L.d("nova", "loginService=null");
                // This branch passes a plain message string instead of a TRCTCommonUtil error
                // result like the listener paths.
                failure.invoke("avs Login module not contain!");
            }
        }
    }
}
