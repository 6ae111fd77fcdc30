/*
 * Exposes QQ and QQ Music login to React Native and returns a verified QQ auth token to JS.
 * doQQMusicLogin sets up the speaker SDK on first use and shows a full-page loading view. It then
 * starts the SDK login and registers an activity listener that passes login results back into the
 * SDK. The SDK's result listener reports to JS once per login, using the shared successCallOnce
 * flag, and hides the loading view. getAuthToken fetches a token from the backend, replaces its
 * fields with the SDK's local account values when those are present, verifies the pair, and
 * returns it.
 */
package com.calverex.smart.rnplugin.trctspeakermanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.QQAuthResultListener;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.QQMusicBusiness;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.ThingSpeakerManagerApi;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.AuthToken;
import com.calverex.smart.social.login_base.keyutils.QQLoginKeyUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.HashMap;
import java.util.Map;

public class TRCTSpeakerManager extends ReactContextBaseJavaModule implements ITRCTSpeakerManagerSpec {

    /**
     * Log tag used by every log call in this class.
     */
    static final String TAG = "TRCTSpeakerManager";
    /**
     * Shared by all doQQMusicLogin calls: it is reset when each login starts and set by the first
     * result, so a login started before an earlier one reports also resets the flag for that
     * earlier login.
     */
    boolean successCallOnce = false;

    /** The activity-result listener of the latest doQQMusicLogin; each call replaces the one before. */
    private ActivityEventListener qqLoginListener;

    public TRCTSpeakerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    // 初始化speaker manager
    private void initSpeakerManager() {
        // Init runs once per process, keyed on the SDK's own flag. The app ID is read from the
        // application context's resources.
        if (!ThingSpeakerManagerApi.IS_INITED) {
            // Each key below has a fallback source that is used when the first lookup gives null
            // or an empty string.
            String appKey = ThirdPartyTool.getString("qqAppKey");

            String qqMusicAppId = getReactApplicationContext().getString(R.string.qqMusicAppId);
            L.d(TAG, "qqMusicAppId getCurrentActivity().getString(R.string.qqMusicAppId) = " + getReactApplicationContext().getString(R.string.qqMusicAppId));

            String qqMusicEmpowerPubKey = ThirdPartyTool.getString("qqMusicPubKey");
            String qqMusicEmpowerPriKey = ThirdPartyTool.getString("qqMusicPrivateKey");
            // If the qqMusicAppId resource is empty, the ID is read from the qqMusicAppID resource
            // instead; the two names differ only in the case of "Id".
            if (qqMusicAppId == null || "".equals(qqMusicAppId)) {
                L.d(TAG, "qqMusicAppId null");
                qqMusicAppId = getReactApplicationContext().getString(R.string.qqMusicAppID);
                L.d(TAG, "qqMusicAppId getCurrentActivity().getString(R.string.qqMusicAppID) = " + getReactApplicationContext().getString(R.string.qqMusicAppID));
            }
            if (qqMusicEmpowerPubKey == null || "".equals(qqMusicEmpowerPubKey)) {
                qqMusicEmpowerPubKey = ThirdPartyTool.getString("qqMusicAppPubilcKey");
            }
            if (qqMusicEmpowerPriKey == null || "".equals(qqMusicEmpowerPriKey)) {
                qqMusicEmpowerPriKey = ThirdPartyTool.getString("qqMusicLocalPrivateKey");
            }

            L.d(TAG, "appId=" + appKey);

            // The application context is passed rather than the current activity, so the SDK gets
            // a context that outlives any single screen.
            ThingSpeakerManagerApi.init(getReactApplicationContext().getApplicationContext(), "", appKey,
                    qqMusicAppId, qqMusicEmpowerPriKey, qqMusicEmpowerPubKey);
        }
    }

    @Override
    public String getName() {
        // JS must look the module up by this name, which is not the Java class name.
        return "TYRCTSpeakerManager";
    }

    @Override
    @ReactMethod
    public void doQQLogin(String extraData, Callback failed, Callback success) {
        // extraData and failed are ignored; whenever success is non-null it is called with an
        // empty map.
        if (success != null) {
            success.invoke(Arguments.createMap());
        }
    }

    @Override
    @ReactMethod
    public void isQQSupported(Callback callback) {
        // QQ counts as supported when the QQ login keys are configured.
        if (!QQLoginKeyUtils.qqKeyIsEmpty()) {
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        final HashMap<String, Object> constants = new HashMap<>();
        // JS receives the speakerScheme string resource as a module constant.
        constants.put("speakerScheme", getReactApplicationContext().getString(R.string.speakerScheme));
        return constants;
    }

    @Override
    @ReactMethod
    public void doQQMusicLogin(String extraData, Callback success, Callback failed) {
        L.e(TAG, "doQQMusicLogin");
        // Without a live activity the call fails at once, before the SDK is set up or the loading
        // view is shown.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            failed.invoke();
            return;
        }
        // Cleared before the login starts so this login's first result can reach JS.
        successCallOnce = false;
        initSpeakerManager();
        // React methods do not run on the UI thread, so showing the view is posted to the
        // activity's UI thread.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.e(TAG, "showLoadingViewFullPage");
                    ProgressUtils.showLoadingViewFullPage(getCurrentActivity());
                }
            });
        }
        ThingSpeakerManagerApi.qqMusicLogin(getCurrentActivity(), extraData, new QQAuthResultListener() {
            @Override
            public void onResult(boolean isSuccess, Map<String, Object> extraInfo) {
                L.e(TAG, " success.invoke"+isSuccess+"--"+successCallOnce+"--"+ (isSuccess && !successCallOnce));
                // Only the first report reaches JS: success on success, failed on failure. Later
                // reports are ignored.
                if (isSuccess && !successCallOnce) {
                    successCallOnce = true;
                    // The SDK's extraInfo map is converted so it can be passed across the bridge.
                    WritableMap writableMap = TRCTCommonUtil.panelConfigToWritableMap(extraInfo);
                      success.invoke(writableMap);
                } else if (!isSuccess && !successCallOnce) {
                    successCallOnce = true;
                    failed.invoke();
                }

                // The loading view is hidden on every result, including results that are not
                // forwarded to JS.
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing())
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.hideLoadingViewFullPage();
                        }

                    });
            }

            @Override
            public void onUnbind(boolean result, Map<String, Object> extraInfo) {

                L.e(TAG, "onUnbind : " + result + "--" + extraInfo);
                // An unbind only hides the loading view; its result is logged and not reported to
                // JS.
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing())
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.hideLoadingViewFullPage();
                        }

                    });
            }
        });

        // The listener of an earlier call is removed first, so each activity result is passed to
        // handleQQLogin once.
        getReactApplicationContext().removeActivityEventListener(qqLoginListener);
        // The assignment inside the call stores the new listener, so the next doQQMusicLogin can
        // remove it. It stays registered after the login ends.
        getReactApplicationContext().addActivityEventListener(qqLoginListener = new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                L.e(TAG, "addActivityEventListener handleQQLogin");
                // Every activity result is forwarded, whatever its requestCode.
                ThingSpeakerManagerApi.handleQQLogin(requestCode, resultCode, intent);
            }

            @Override
            public void onNewIntent(Intent intent) {
                L.e(TAG, "addActivityEventListener onNewIntent");
            }
        });
    }

    @Override
    @ReactMethod
    public void getAuthToken(Callback success, Callback failed) {
        L.e(TAG, "getAuthToken");
        // The SDK is also set up here, so this method works even if no QQ Music login has run in
        // this process.
        initSpeakerManager();
        QQMusicBusiness qqMusicBusiness = new QQMusicBusiness();
        qqMusicBusiness.getQQToken(new Business.ResultListener<AuthToken>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AuthToken authToken, String apiName) {
                // With a null response, failed is invoked without an error code.
                if (businessResponse != null) {
                    L.e(TAG, "getAuthToken tvsQQOpenVerify onFailure:" + businessResponse.getErrorCode());
                    failed.invoke(businessResponse.getErrorCode());
                } else {
                    failed.invoke();
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AuthToken authToken, String apiName) {
                // With a null token neither callback is invoked, so JS never receives a reply.
                if (authToken == null) {
                    return;
                }
                try {
                    L.e(TAG, "getAuthToken openId:" + authToken.openId);
                    // When the SDK's own account values are non-empty they override the server's.
                    // For example, a server openId "a" and an SDK openId "b" give "b".
                    String accessToken = LoginProxy.getInstance().getAccountInfoManager().getAccessToken();
                    String openId = LoginProxy.getInstance().getAccountInfoManager().getAccountInfo().getOpenID();

                    if (!TextUtils.isEmpty(accessToken)) {
                        authToken.accessToken = accessToken;
                    }
                    if (!TextUtils.isEmpty(openId)) {
                        authToken.openId = openId;
                    }
                    // If either value is still missing, JS gets success with an empty map instead
                    // of a failure.
                    if (TextUtils.isEmpty(authToken.accessToken) || TextUtils.isEmpty(authToken.openId)) {
                        success.invoke(Arguments.createMap());
                        return;
                    }
                    // A verification error also reaches JS as success with an empty map, so only a
                    // verified pair returns accessToken and openId.
                    LoginProxy.getInstance().tvsQQOpenVerify(authToken.openId, authToken.accessToken, new TVSCallback() {
                        @Override
                        public void onError(int errorCode) {
                            L.e(TAG, "getAuthToken tvsQQOpenVerify onerror:" + errorCode);
                            success.invoke(Arguments.createMap());
                        }

                        @Override
                        public void onSuccess() {
                            L.e(TAG, "getAuthToken tvsQQOpenVerify success");
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("accessToken", authToken.accessToken);
                            writableMap.putString("openId", authToken.openId);
                            success.invoke(writableMap);
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown while reading the account info or starting verification
                    // is reported through failed with no arguments.
                    e.printStackTrace();
                    failed.invoke();
                }
            }
        });
    }
}
