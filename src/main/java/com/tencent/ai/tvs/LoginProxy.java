package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.DmSdkCore;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.SafeAuthDelegate;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.core.account.api.WupAuthApi;
import com.tencent.ai.tvs.core.account.impl.AccountInfoManagerImpl;
import com.tencent.ai.tvs.core.account.impl.UserInfoManagerImpl;
import com.tencent.ai.tvs.core.common.LoginResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;

/**
 * Entry of the voice-service account: set up once with the app ids and the app's auth delegate,
 * it signs the user in through a sign-in app (WeChat or QQ), exchanges what that app answers for
 * the voice service's tokens (WUP manageAcct), keeps them (AccountInfoManager, UserInfoManager)
 * and refreshes or drops them.
 */
public class LoginProxy {
    /** The sign-in app refused or the user cancelled. */
    public static final int ERR_SIGN_IN_REFUSED = -233001;
    /** No sign-in app for the platform. */
    public static final int ERR_NO_SIGN_IN_APP = -233003;
    /** Not set up (init not called). */
    public static final int ERR_NOT_INITIALIZED = -233006;

    /** Thrown by init when the proxy is already set up. */
    public static class AlreadyInitializedException extends Exception {
        public AlreadyInitializedException(String message) {
            super(message);
        }
    }

    /** What a sign-in app answers: the WeChat code, or the QQ open id and access token. */
    public interface SignInCallback {
        void onSignedIn(String codeOrOpenId, String accessToken);

        void onRefused(int errorCode);
    }

    /** A third-party sign-in app (WeChat, QQ). */
    public interface SignInApp {
        void requestWXCode(String appId, SignInCallback callback);

        void requestQQLogin(Activity activity, String appId, SignInCallback callback);

        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final LoginProxy INSTANCE = new LoginProxy();

    private Context context;
    private String wxAppId;
    private String qqOpenAppId;
    private AccountInfoManagerImpl accountInfoManager;
    private UserInfoManagerImpl userInfoManager;
    private AuthDelegate authDelegate;
    private WupAuthApi authApi;
    private SignInApp signInApp;

    public static LoginProxy getInstance() {
        return INSTANCE;
    }

    /** Sets the proxy up for the application; a second call for the same application throws. */
    public synchronized void init(Context context, String wxAppId, String qqOpenAppId, AuthDelegate authDelegate)
            throws AlreadyInitializedException {
        if (this.context != null && this.context == context.getApplicationContext()) {
            throw new AlreadyInitializedException("LoginProxy is already initialized");
        }
        DMLog.logInfo("LoginProxy", "init: wxAppId = [" + wxAppId + "], qqOpenAppId = [" + qqOpenAppId + "]");
        this.context = context.getApplicationContext();
        this.wxAppId = wxAppId;
        this.qqOpenAppId = qqOpenAppId;
        EnvManager.getInstance().init(this.context);
        this.accountInfoManager = new AccountInfoManagerImpl(this.context, wxAppId, qqOpenAppId);
        this.userInfoManager = new UserInfoManagerImpl(this.context, accountInfoManager);
        this.authApi = new WupAuthApi(accountInfoManager);
        this.authDelegate = authDelegate;
        DmSdkProvider.setCore(new DmSdkCore(this));
    }

    public Context getContext() {
        return context;
    }

    public AccountInfoManager getAccountInfoManager() {
        return accountInfoManager;
    }

    public UserInfoManager getUserInfoManager() {
        return userInfoManager;
    }

    /** The app's auth delegate, safe to call before init (it then answers an empty account). */
    public AuthDelegate getAuthDelegate() {
        return new SafeAuthDelegate(authDelegate);
    }

    public void setSignInApp(SignInApp signInApp) {
        this.signInApp = signInApp;
    }

    /** Signs in with the platform's sign-in app, then with the voice service. */
    public void requestLogin(ELoginPlatform platform, Activity activity, TVSCallback callback) {
        DMLog.logInfo("LoginProxy", "requestLogin: platform = [" + platform + "]");
        if (authApi == null) {
            callback.onError(ERR_NOT_INITIALIZED);
            return;
        }
        if (signInApp == null) {
            callback.onError(ERR_NO_SIGN_IN_APP);
            return;
        }
        if (platform == ELoginPlatform.WX) {
            signInApp.requestWXCode(wxAppId, new SignInCallback() {
                @Override
                public void onSignedIn(String code, String unused) {
                    authApi.login(ELoginPlatform.WX, code, null, null, loginResultCallback(ELoginPlatform.WX, null, null, callback));
                }

                @Override
                public void onRefused(int errorCode) {
                    callback.onError(errorCode);
                }
            });
        } else if (platform == ELoginPlatform.QQOpen) {
            signInApp.requestQQLogin(activity, qqOpenAppId, new SignInCallback() {
                @Override
                public void onSignedIn(String openId, String accessToken) {
                    authApi.login(ELoginPlatform.QQOpen, null, openId, accessToken,
                            loginResultCallback(ELoginPlatform.QQOpen, openId, accessToken, callback));
                }

                @Override
                public void onRefused(int errorCode) {
                    callback.onError(errorCode);
                }
            });
        } else {
            callback.onError(ERR_NO_SIGN_IN_APP);
        }
    }

    /** Signs in to the voice service with a QQ open id and access token the app already has. */
    public void tvsQQOpenVerify(String openId, String accessToken, TVSCallback callback) {
        DMLog.logInfo("LoginProxy", "tvsQQOpenVerify: openId = [" + openId + "]");
        if (authApi == null) {
            callback.onError(ERR_NOT_INITIALIZED);
            return;
        }
        authApi.manageAccount(ELoginPlatform.QQOpen, false, openId, accessToken, null, null,
                loginResultCallback(ELoginPlatform.QQOpen, openId, accessToken, callback));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (signInApp != null) {
            signInApp.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /** Refreshes the voice service's token of the signed-in account. */
    public void requestTokenVerify(TVSCallback callback) {
        if (authApi == null) {
            callback.onError(ERR_NOT_INITIALIZED);
            return;
        }
        final ELoginPlatform platform = accountInfoManager.getPlatform();
        authApi.refresh(loginResultCallback(platform, accountInfoManager.getRefreshToken(),
                accountInfoManager.getAccessToken(), callback));
    }

    public void logout() {
        DMLog.logInfo("LoginProxy", "logout");
        if (accountInfoManager != null) {
            accountInfoManager.clear();
        }
        if (userInfoManager != null) {
            userInfoManager.clear();
        }
    }

    private TVSCallback1<LoginResult> loginResultCallback(final ELoginPlatform platform, final String openId,
                                                           final String accessToken, final TVSCallback callback) {
        return new TVSCallback1<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (platform == ELoginPlatform.WX) {
                    accountInfoManager.writeWxInfo(result.tvsId, result.openId, result.accessToken,
                            result.refreshToken, result.expireTime, result.unionId);
                    userInfoManager.writeInfo(result.headImgUrl, result.nickName, result.sex, result.phoneNumber);
                } else if (platform == ELoginPlatform.QQOpen) {
                    // QQ gives no refresh token: the access token stands for it.
                    accountInfoManager.writeQQOpenInfo(result.tvsId, openId, accessToken, accessToken, result.expireTime);
                    userInfoManager.writeInfo(userInfoManager.getHeadImgUrl(), userInfoManager.getNickname(),
                            userInfoManager.getSex(), result.phoneNumber);
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        };
    }
}
