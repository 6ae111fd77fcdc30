/*
 * Shared entry point for password, two-factor and third-party login, auto login, logout,
 * third-party binding and user reporting, each built as an RxJava chain. The public flows create
 * Func1 step objects from this package, fill their public fields and join them with flatMap. Those
 * steps call back into this class through the static accessors. Session state is shared through
 * SDKGlobalData, which the steps fill with the Bundles built here, and through the local stores
 * for users, server nodes and regions. autoLoginRetryCount is instance state that is read and
 * decremented across auto-login retries.
 */
package com.dorbevo.sdk.processor.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.base.BasisData;
import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.encrypt.MD5Util;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.account.AccountService;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RegisterResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UserInfoResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ThirdAccountBindRequest;
import com.dorbevo.sdk.api.network.brain.BrainService;
import com.dorbevo.sdk.base.SDKDataAPI;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult;
import com.dorbevo.sdk.bean.ThirdLoginComplexResult;
import com.dorbevo.sdk.db.dao.ServerNodeService;
import com.dorbevo.sdk.db.dao.UserInfoService;
import com.dorbevo.sdk.db.dao.UserRegionService;
import com.dorbevo.sdk.db.entity.CountryCodeEntity;
import com.dorbevo.sdk.helper.SDKHelper;
import com.dorbevo.sdk.processor.cmd.DeviceCmdApi;

import rx.Observable;
import rx.functions.Func1;

public class UserApi implements IUserApi {

    /**
     * Holds the shared instance, created once when UserApiHolder is first initialized.
     */
    public static class UserApiHolder {
        public static final UserApi instance = new UserApi();
        public static UserApi getInstance() {
            return instance;
        }
    }

    public static UserApi getInstance() {
        return UserApiHolder.getInstance();
    }

    // Accessors used by the separate callback classes of this package.
    public static Observable reportUserInfoWithCountryOf(UserApi api, String account, String countryCode, ReportUserRequest request, BaseResponse result) {
        return api.reportUserInfoWithCountry(account, countryCode, request, result);
    }

    public static Bundle buildThirdPartyLoginBundleOf(UserApi api, int loginType, String openId, int userType) {
        return api.buildThirdPartyLoginBundle(loginType, openId, userType);
    }

    public static void clearLocalDataOf(UserApi api) {
        api.clearLocalData();
    }

    public static Observable bindThirdAccountOf(UserApi api, ThirdAccountBindRequest request, BaseResponse loginResponse) {
        return api.bindThirdAccount(request, loginResponse);
    }

    public static BaseResponse convertRegisterResponseOf(UserApi api, BaseResponse responseSrc) {
        return api.convertRegisterResponse(responseSrc);
    }

    public static boolean isValidPushTokenOf(UserApi api, String token) {
        return api.isValidPushToken(token);
    }

    public static String resolveCountryCodeOf(UserApi api, String account, String countryCode, boolean useSavedRegion, boolean saveRegion) {
        return api.resolveCountryCode(account, countryCode, useSavedRegion, saveRegion);
    }

    public static String getPhoneIdOf(UserApi api) {
        return api.getPhoneId();
    }

    public static Bundle buildAccountBundleOf(UserApi api, String account, String password) {
        return api.buildAccountBundle(account, password);
    }

    public static Bundle buildUserTokenBundleOf(UserApi api, String uid, String apiToken, String refreshToken, long expireTime) {
        return api.buildUserTokenBundle(uid, apiToken, refreshToken, expireTime);
    }

    public static Bundle buildServerUrlBundleOf(UserApi api, String url, String p2pUrl, String s3Url, String ssUrl, String wsUrl, String dcUrl, String region) {
        return api.buildServerUrlBundle(url, p2pUrl, s3Url, ssUrl, wsUrl, dcUrl, region);
    }

    public static int getAutoLoginRetryCountOf(UserApi api) {
        return api.autoLoginRetryCount;
    }

    /**
     * Returns the count from before the decrement, as a postfix decrement does;
     * AutoLoginRetryHandler ignores the returned value.
     */
    public static int decrementAutoLoginRetryCountOf(UserApi api) {
        return api.autoLoginRetryCount--;
    }

    public static Bundle buildTokenBundleOf(UserApi api, String apiToken, String refreshToken, long expireTime) {
        return api.buildTokenBundle(apiToken, refreshToken, expireTime);
    }

    public static Observable reportUserInfoOf(UserApi api, String account, ReportUserRequest request, Object result) {
        return api.reportUserInfo(account, request, result);
    }

    public static Observable thirdAccountLoginForBrainOf(UserApi api, String openId, int loginType, BaseResponse brainUrlResponse) {
        return api.thirdAccountLoginForBrain(openId, loginType, brainUrlResponse);
    }

    /**
     * Signs the account in: the server time, then the account's server addresses (kept as its
     * server node and handed to the gateway's settings), then the login, whose tokens are kept for
     * auto login, then the user report. Emits the login response.
     */
    public Observable login(String account, String password, String defaultCountryCode, ReportUserRequest request) {
        DorbevoLog.debugCaller("-->> UserApi login 1001 account=" + account);
        // Each step is a Func1 whose public fields are set here before the chain is built. The
        // chain keeps these same objects, so every subscription reuses them.
        LoginBrainUrlFetcher brainUrl = new LoginBrainUrlFetcher();
        brainUrl.account = account;
        brainUrl.defaultCountryCode = defaultCountryCode;
        brainUrl.userApi = this;
        LoginRequester login = new LoginRequester();
        login.account = account;
        login.password = password;
        login.request = request;
        login.defaultCountryCode = defaultCountryCode;
        login.userApi = this;
        LoginSessionSaver keep = new LoginSessionSaver();
        keep.account = account;
        keep.password = password;
        keep.userApi = this;
        LoginUserInfoReporter report = new LoginUserInfoReporter();
        report.account = account;
        report.countryCode = defaultCountryCode;
        report.request = request;
        report.userApi = this;
        // Each step receives the previous step's emission, starting from the server time. An error
        // at any step ends the chain without running the later steps.
        return BrainService.getInstance().getBrainTime().flatMap(brainUrl).flatMap(login).flatMap(keep).flatMap(report);
    }

    /**
     * The second step of a two-factor login: the same steps as login, with the code the server
     * mailed (twoAuthEmail) in place of the password check.
     */
    public Observable twoAuthLogin(String account, String password, String verificationCode, String defaultCountryCode, ReportUserRequest request) {
        DorbevoLog.debugCaller("-->> UserApi twoAuthLogin 1001 account=" + account);
        TwoAuthLoginBrainUrlFetcher brainUrl = new TwoAuthLoginBrainUrlFetcher();
        brainUrl.account = account;
        brainUrl.defaultCountryCode = defaultCountryCode;
        brainUrl.userApi = this;
        TwoAuthLoginRequester login = new TwoAuthLoginRequester();
        login.account = account;
        // The verification code travels in the requester's clientId field. The password is not
        // given to the requester, only to the session saver below.
        login.clientId = verificationCode;
        login.defaultCountryCode = defaultCountryCode;
        login.reportUserRequest = request;
        login.userApi = this;
        TwoAuthLoginSessionSaver keep = new TwoAuthLoginSessionSaver();
        keep.account = account;
        keep.password = password;
        keep.userApi = this;
        TwoAuthLoginUserInfoReporter report = new TwoAuthLoginUserInfoReporter();
        report.account = account;
        report.countryCode = defaultCountryCode;
        report.reportUserRequest = request;
        report.userApi = this;
        return BrainService.getInstance().getBrainTime().flatMap(brainUrl).flatMap(login).flatMap(keep).flatMap(report);
    }

    /**
     * Signs in with a third-party account (open id and its user type): the addresses for the open
     * id, the login and the user's info, then the user report. Emits a ThirdLoginComplexResult.
     */
    public Observable thirdAccountLogin(String openId, int userType, ReportUserRequest request) {
        DorbevoLog.debugCaller("-->> UserApi thirdAccountLogin 1001 userType=" + userType);
        ThirdAccountLoginRequester login = new ThirdAccountLoginRequester();
        login.account = openId;
        login.loginType = userType;
        login.userApi = this;
        ThirdAccountLoginSessionSaver keep = new ThirdAccountLoginSessionSaver();
        keep.thirdPartyId = openId;
        keep.thirdPartyType = userType;
        keep.userApi = this;
        ThirdAccountLoginUserInfoReporter report = new ThirdAccountLoginUserInfoReporter();
        report.reportUserRequest = request;
        report.userApi = this;
        // Unlike login, this chain starts from the address lookup for the open id rather than the
        // server time, and the report step gets no account.
        return BrainService.getInstance().getBaseUrlByOpenId(openId, userType).flatMap(login).flatMap(keep).flatMap(report);
    }

    /**
     * Restores the saved login and its server addresses (false when there is none), then refreshes
     * its token once less than a day is left; with needRetry a failure is tried again while
     * autoLoginRetryCount lasts. Emits whether the account is signed in.
     */
    public Observable autoLogin(Context context, String account, boolean needRetry) {
        DorbevoLog.debugCaller("-->> UserApi autoLogin 1001 needRetry=" + needRetry);
        AutoLoginGlobalDataLoader restore = new AutoLoginGlobalDataLoader();
        restore.account = account;
        restore.context = context;
        restore.userApi = this;
        // Declared final because the anonymous Func1 below refers to it.
        final AutoLoginTokenSaver keep = new AutoLoginTokenSaver();
        keep.userApi = this;
        AutoLoginResultChecker check = new AutoLoginResultChecker();
        check.needRetry = needRetry;
        check.userApi = this;
        AutoLoginRetryHandler retry = new AutoLoginRetryHandler();
        retry.userApi = this;
        // Seeding with an empty string keeps the restore step inside the chain, so each
        // resubscription from retryWhen runs it again and rereads the stored login.
        return Observable.just("").flatMap(restore).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean restored) {
                // Without a restored login no request is made and false goes straight to the
                // checker. With needRetry that false becomes a RetryLoginException, so an account
                // with nothing saved still retries until the count runs out.
                return restored ? BrainService.getInstance().getBrainTime().flatMap(new AutoLoginTokenRefresher()).flatMap(keep) : Observable.just(false);
            }
        }).flatMap(check).retryWhen(retry);
    }

    /**
     * Returns the account unchanged when SDKDataAPI is disabled or when encryption gives an empty
     * string. Otherwise it returns the MD5 of the account, then three asterisks, then the
     * encrypted text, so the plain account is not in the output.
     */
    @Override
    public String maskAccount(String account) {
        if (!SDKDataAPI.getInstance().isEnabled()) {
            return account;
        }
        String protectedAccount = DeviceCmdApi.getInstance().encryptWithRsaBase64(account);
        if (TextUtils.isEmpty(protectedAccount)) {
            return account;
        }
        return MD5Util.md5(account) + "***" + protectedAccount;
    }

    /**
     * Prefers the phone id in SDKGlobalData and falls back to BasisData when that one is empty.
     */
    public final String getPhoneId() {
        return !TextUtils.isEmpty(SDKGlobalData.getInstance().getPhoneId()) ? SDKGlobalData.getInstance().getPhoneId() : BasisData.getInstance().getPhoneId();
    }

    /**
     * Rejects null, the empty string and the marker -1 in any case; abc passes, while -1 and the
     * empty string do not.
     */
    public final boolean isValidPushToken(String token) {
        return !TextUtils.isEmpty(token) && !token.equalsIgnoreCase("-1");
    }

    /**
     * Tries a login with the open id only when the address lookup succeeded with all addresses
     * present. Every path emits a ThirdLoginComplexResult that carries at least the lookup
     * response.
     */
    public final Observable thirdAccountLoginForBrain(String openId, int loginType, BaseResponse brainUrlResponse) {
        if (brainUrlResponse != null
                && brainUrlResponse.getCode() == StateCode.SUCCESS.code
                && SDKHelper.hasAllUrls((BrainUrlResult) brainUrlResponse.getData())) {
            return AccountService.getInstance().thirdAccountLogin(openId, loginType).flatMap(new Func1<BaseResponse<LoginResult>, Observable<ThirdLoginComplexResult>>() {
                        @Override
                        public Observable<ThirdLoginComplexResult> call(BaseResponse<LoginResult> loginResponse) {
                            ThirdLoginComplexResult result = new ThirdLoginComplexResult();
                            result.setBrainUrlResponse(brainUrlResponse);
                            result.setLoginResponse(loginResponse);
                            if (loginResponse != null && loginResponse.getCode() == StateCode.SUCCESS.code) {
                                // Token expiry in epoch milliseconds: the current time plus the
                                // gap time and the login's expire_time, both taken as seconds.
                                long time = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L + result.getLoginResponse().getData().getExpire_time() * 1000;
                                Bundle bundle = new Bundle();
                                bundle.putString("uid", result.getLoginResponse().getData().getUid());
                                bundle.putString("token", result.getLoginResponse().getData().getApi_token());
                                bundle.putString("refresh_token", result.getLoginResponse().getData().getRefresh_token());
                                bundle.putLong("expire_time", time);
                                // The uid and token are stored in SDKGlobalData and passed to the
                                // platform manager before getUserInfo is requested.
                                SDKGlobalData.getInstance().loadUserInfo(bundle);
                                YRPlatformManager.INSTANCE.updateUserToken(loginResponse.getData().getUid(), loginResponse.getData().getApi_token());
                                return AccountService.getInstance().getUserInfo().flatMap(new Func1<BaseResponse<UserInfoResult>, Observable<ThirdLoginComplexResult>>() {
                                    @Override
                                    public Observable<ThirdLoginComplexResult> call(BaseResponse<UserInfoResult> userInfoResponse) {
                                        if (result != null) {
                                            result.setUserResponse(userInfoResponse);
                                        }
                                        return Observable.just(result);
                                    }
                                });
                            }
                            // A failed login code emits the result with the login response but no
                            // user info.
                            return Observable.just(result);
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, ThirdLoginComplexResult>() {
                        // An error from the login or user-info request becomes a result that
                        // carries only the lookup response, so the caller sees no error.
                        @Override
                        public ThirdLoginComplexResult call(Throwable throwable) {
                            ThirdLoginComplexResult result = new ThirdLoginComplexResult();
                            result.setBrainUrlResponse(brainUrlResponse);
                            return result;
                        }
                    });
        } else {
            // The lookup failed or lacked an address, so no login is tried.
            ThirdLoginComplexResult result = new ThirdLoginComplexResult();
            result.setBrainUrlResponse(brainUrlResponse);
            return Observable.just(result);
        }
    }

    /**
     * Reports the user's details and emits the caller's result unchanged, whatever the report's
     * code. A region saved for the account overwrites request.body.country; otherwise the caller's
     * value stays. The push token is stored only after a successful report, and only if
     * isValidPushToken accepts it.
     */
    public final Observable reportUserInfo(String account, ReportUserRequest request, Object result) {
        DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1001 account=" + account);
        if (request != null && request.body != null) {
            final String pushToken = request.body.push_token;
            CountryCodeEntity countryCodeEntity = UserRegionService.getInstance().queryByAccount(account);
            // A saved entry with an empty code counts as no saved region.
            if (countryCodeEntity != null && !TextUtils.isEmpty(countryCodeEntity.getCountryCode()) ) {
                request.body.country = countryCodeEntity.getCountryCode();
            }
            DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1002 pushToken=" + pushToken);
            return AccountService.getInstance().reportUserInfo(request.body).flatMap(new Func1<BaseResponse, Observable<Object>>() {
                @Override
                public Observable<Object> call(BaseResponse response) {
                    DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1003");
                    if (response != null && response.getCode() == StateCode.SUCCESS.code) {
                        if (isValidPushToken(pushToken)) {
                            DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1004");
                            SDKGlobalData.getInstance().loadPushToken(buildPushTokenBundle(pushToken));
                        }
                    }
                    return Observable.just(result);
                }
            });
        } else {
            DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1005");
            // Without a request body nothing is sent.
            return Observable.just(result);
        }
    }

    /**
     * Same as reportUserInfo, except that when no region is saved the given countryCode is written
     * into the request. For example, with a saved US and a given DE the country is US; with
     * nothing saved it is DE.
     */
    public final Observable reportUserInfoWithCountry(String account, String countryCode, ReportUserRequest request, BaseResponse result) {
        DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1001 account=" + account + " countryCode=" + countryCode);
        if (request != null && request.body != null) {
            final String pushToken = request.body.push_token;
            CountryCodeEntity countryCodeEntity = UserRegionService.getInstance().queryByAccount(account);
            if (countryCodeEntity != null && !TextUtils.isEmpty(countryCodeEntity.getCountryCode()) ) {
                request.body.country = countryCodeEntity.getCountryCode();
            } else {
                request.body.country = countryCode;
            }
            DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1002 pushToken=" + pushToken);
            return AccountService.getInstance().reportUserInfo(request.body).flatMap(new Func1<BaseResponse, Observable<BaseResponse<Object>>>() {
                @Override
                public Observable<BaseResponse<Object>> call(BaseResponse reportResponse) {
                    DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1003");
                    if (reportResponse != null && reportResponse.getCode() == StateCode.SUCCESS.code) {
                        if (isValidPushToken(pushToken)) {
                            DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1004");
                            SDKGlobalData.getInstance().loadPushToken(buildPushTokenBundle(pushToken));
                        }
                    }
                    return Observable.just(result);
                }
            });
        } else {
            DorbevoLog.debugCaller("-->> UserApi reportUserInfoObservale 1005");
            return Observable.just(result);
        }
    }

    /**
     * Clears local login data when the server reports success or when isForceLogout is set, and
     * emits the server response either way. An error from the logout request skips this step, so
     * nothing is cleared even when forced.
     */
    @Override
    public Observable logout(final boolean isForceLogout) {
        DorbevoLog.debugCaller("-->> UserApi logout 1001 isForceLogout=" + isForceLogout);
        return AccountService.getInstance().logout()
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse response) {
                        DorbevoLog.debugCaller("-->> UserApi logout 1002");
                        boolean isClearLoginData = false;
                        if (isForceLogout || (response != null && response.getCode() == StateCode.SUCCESS.code)) {
                            isClearLoginData = true;
                        }

                        DorbevoLog.debugCaller("-->> UserApi logout 1003 isClearLoginData=" + isClearLoginData);
                        if (isClearLoginData) {
                            clearLocalData();
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Binds a third-party account only after a successful login with data and a request with a
     * body. The emitted result then carries both the login and bind responses, whatever the bind
     * code. Otherwise no request is made and only the login response is set.
     */
    public final Observable bindThirdAccount(ThirdAccountBindRequest request, BaseResponse loginResponse) {
        if (loginResponse != null
                && loginResponse.getCode() == StateCode.SUCCESS.code
                && loginResponse.getData() != null
                && request != null && request.body != null) {
            return AccountService.getInstance().bindThirdAccount(request.body.user_type,
                    request.body.open_id, request.body.type, request.body.nickname, request.body.avatar)
                    .flatMap(new Func1<BaseResponse, Observable<LoginAndThirdBindComplexResult>>() {
                        @Override
                        public Observable<LoginAndThirdBindComplexResult> call(BaseResponse bindResponse) {
                            LoginAndThirdBindComplexResult result = new LoginAndThirdBindComplexResult();
                            result.setLoginResponse(loginResponse);
                            result.setBindResponse(bindResponse);
                            if (bindResponse != null && bindResponse.getCode() == StateCode.SUCCESS.code) {
                                return Observable.just(result);
                            }
                            return Observable.just(result);
                        }
                    });
        }
        LoginAndThirdBindComplexResult result = new LoginAndThirdBindComplexResult();
        result.setLoginResponse(loginResponse);
        return Observable.just(result);
    }

    /**
     * Remaining retries for auto login; AutoLoginRetryHandler decrements it and stops retrying at zero.
     * Nothing shown resets it.
     */
    public int autoLoginRetryCount = 2;

    /**
     * Inner, non-static class, so each instance needs an enclosing UserApi, as in userApi.new
     * RetryLoginException. The type code is stored, but AutoLoginRetryHandler checks only the
     * class.
     */
    public class RetryLoginException extends Exception {
        public static final int TYPE_LOGIN_ERROR = 0;
        public static final int TYPE_AUTO_LOGIN_ERROR = 1;

        private int mExceptionType;

        public RetryLoginException(int type) {
            super();
            mExceptionType = type;
        }

        public int getExceptionType() {
            return mExceptionType;
        }
    }

    /**
     * The node is deleted by the account read from SDKGlobalData, so this must come before
     * clearData, which wipes that account.
     */
    public final void clearLocalData() {
        UserInfoService.getInstance().clearAutoLogin();
        ServerNodeService.getInstance().deleteByAccount(SDKGlobalData.getInstance().getAccount());
        SDKGlobalData.getInstance().clearData();
    }

    /**
     * Uses the account's saved region instead of countryCode when useSavedRegion is set and a
     * non-empty one is stored, then saves the result if asked. With US saved, DE given and both
     * flags set, it returns and saves US again; with nothing saved, it saves and returns DE.
     */
    public final String resolveCountryCode(String account, String countryCode, boolean useSavedRegion, boolean saveRegion) {
        String resolvedCountryCode = countryCode;
        if (useSavedRegion) {
            CountryCodeEntity countryCodeEntity = UserRegionService.getInstance().queryByAccount(account);
            if (countryCodeEntity != null && !TextUtils.isEmpty(countryCodeEntity.getCountryCode())) {
                resolvedCountryCode = countryCodeEntity.getCountryCode();
            }
        }

        if (saveRegion) {
            UserRegionService.getInstance().saveCountryCode(account, resolvedCountryCode);
        }

        return resolvedCountryCode;
    }

    /**
     * Repackages a registration response as a login response, copying the code, message, uid,
     * token, expiry and refresh token; null input gives null. The data must be a RegisterResult,
     * or the cast throws ClassCastException.
     */
    public final BaseResponse convertRegisterResponse(BaseResponse responseSrc) {
        if (responseSrc == null) {
            return null;
        }

        BaseResponse<LoginResult> response = new BaseResponse<>();
        response.setCode(responseSrc.getCode());
        response.setMsg(responseSrc.getMsg());

        // Without data the copy keeps only the code and message.
        if (responseSrc.getData() != null) {
            LoginResult loginResult = new LoginResult();
            loginResult.setUid(((RegisterResult) responseSrc.getData()).getUid());
            loginResult.setApi_token(((RegisterResult) responseSrc.getData()).getApi_token());
            loginResult.setExpire_time(((RegisterResult) responseSrc.getData()).getExpire_time());
            loginResult.setRefresh_token(((RegisterResult) responseSrc.getData()).getRefresh_token());
            response.setData(loginResult);
        }

        return response;
    }

    /**
     * Uses the same keys as the bundle built inline in thirdAccountLoginForBrain.
     */
    public final Bundle buildUserTokenBundle(String uid, String apiToken, String refreshToken, long expireTime) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("token", apiToken);
        bundle.putString("refresh_token", refreshToken);
        bundle.putLong("expire_time", expireTime);
        return bundle;
    }

    public final Bundle buildAccountBundle(String account, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        return bundle;
    }

    /**
     * AutoLoginGlobalDataLoader passes a saved server node's fields in this parameter order.
     */
    public final Bundle buildServerUrlBundle(String url, String p2pUrl, String s3Url, String ssUrl, String wsUrl, String dcUrl, String region) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("p2p_url", p2pUrl);
        bundle.putString("s3_url", s3Url);
        bundle.putString("ss_url", ssUrl);
        bundle.putString("ws_url", wsUrl);
        bundle.putString("dc_url", dcUrl);
        bundle.putString("region", region);
        return bundle;
    }

    public Bundle buildGapTimeBundle(int gapTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("gap_time", gapTime);
        return bundle;
    }

    public Bundle buildGapTimeValidBundle(boolean gapTimeValid) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("gap_time_valid", gapTimeValid);
        return bundle;
    }

    /**
     * Like buildUserTokenBundle but without the uid; AutoLoginTokenLoader uses it to store
     * refreshed tokens.
     */
    public final Bundle buildTokenBundle(String apiToken, String refreshToken, long expireTime) {
        Bundle bundledata1 = new Bundle();
        bundledata1.putString("token", apiToken);
        bundledata1.putString("refresh_token", refreshToken);
        bundledata1.putLong("expire_time", expireTime);
        return bundledata1;
    }

    public final Bundle buildThirdPartyLoginBundle(int loginType, String openId, int userType) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", loginType);
        bundle.putString("third_party_open_id", openId);
        bundle.putInt("third_party_user_type", userType);
        return bundle;
    }

    public Bundle buildPushTokenBundle(String pushToken) {
        Bundle bundle = new Bundle();
        bundle.putString("push_token", pushToken);
        return bundle;
    }
}
