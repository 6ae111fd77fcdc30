/*
 * Declares the account HTTP API as a Retrofit interface whose calls return RxJava 1 Observables
 * wrapping BaseResponse. Each path constant is BASE plus a relative segment, so with BASE empty it
 * resolves against whatever base URL the Retrofit instance was built with. The constants are also
 * used as plain strings: AccountService passes them as paths to WebApiRxHelper instead of calling
 * these annotated methods. Endpoints fall into register, login, user, two-auth, third-party and
 * password-reset groups, and several methods share one path while differing only in their body
 * type.
 */
package com.dorbevo.sdk.api.network.account;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.AccountOfTuyaResult;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.OpenBindResult;
import com.dorbevo.sdk.api.network.base.bean.entity.OpenCreateResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RefreshTokenResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RegisterResult;
import com.dorbevo.sdk.api.network.base.bean.entity.TokenTimeResult;
import com.dorbevo.sdk.api.network.base.bean.entity.TwoAuthDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.UidResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UserInfoResult;
import com.dorbevo.sdk.api.network.base.bean.request.AutoLoginRequest;
import com.dorbevo.sdk.api.network.base.bean.request.LoginRequest;
import com.dorbevo.sdk.api.network.base.bean.request.OpenBindRequest;
import com.dorbevo.sdk.api.network.base.bean.request.OpenCreateRequest;
import com.dorbevo.sdk.api.network.base.bean.request.RegisterRequest;
import com.dorbevo.sdk.api.network.base.bean.request.RegisterSendRequest;
import com.dorbevo.sdk.api.network.base.bean.request.RegisterVerifyRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ResetPsdForTuyaRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ResetPsdRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ThirdAccountBindRequest;
import com.dorbevo.sdk.api.network.base.bean.request.ThirdAccountLoginRequest;
import com.dorbevo.sdk.api.network.base.bean.request.TwoAuthDelRequest;
import com.dorbevo.sdk.api.network.base.bean.request.TwoAuthEmailRequest;
import com.dorbevo.sdk.api.network.base.bean.request.TwoAuthLoginRequest;
import com.dorbevo.sdk.api.network.base.bean.request.TwoAuthOpenRequest;
import com.dorbevo.sdk.api.network.base.bean.request.TwoAuthUpdateRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UnBindRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateNicknameRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdatePasswordForTuyaRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdatePasswordRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateUserPhotoRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UpdateUserRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UserAddRequest;
import com.dorbevo.sdk.api.network.base.bean.request.UserDelRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountModule {

    // basis
    String BASE = "";

    // register
    String REGISTER_SEND_VERIFY_CODE = BASE + "register/send";
    /**
     * Used together with REGISTER_SEND_VERIFY_CODE by the register group. The login group repeats
     * the same send/verify pair under login/.
     */
    String REGISTER_CHECK_VERIFY_CODE = BASE + "register/verify";
    String REGISTER = BASE + "register/register";

    // login
    String FORGET_SEND_VERIFY_CODE = BASE + "login/send";
    String FORGET_CHECK_VERIFY_CODE = BASE + "login/verify";
    String RESET_NEW_PASSWORD = BASE + "login/reset";
    String LOGIN = BASE + "login/login";
    /**
     * Logout and token refresh sit under the login/ prefix, while USER_REFRESH_TOKEN below is a
     * separate user/ endpoint.
     */
    String LOGIN_OUT = BASE + "login/logout";
    String FRESH_TOKEN = BASE + "login/refresh";
    String AUTO_LOGIN = BASE + "login/auto";

    // user
    String USER_INFORMATION = BASE + "user/read";
    /**
     * Looked up by AccountService.getAccountByUid with a "uid" query. USER_INFORMATION_BY_ACCOUNT
     * is the reverse lookup, taking an "account" query.
     */
    String USER_INFORMATION_BY_UID = BASE + "user/account";
    String USER_INFORMATION_BY_ACCOUNT = BASE + "user/tuya";
    String USER_ADD = BASE + "user/add";
    String USER_DELETE = BASE + "user/del";
    /**
     * Target of four methods below: updateUserInfo, updateNickName, updateUserPhoto and
     * updatePassword.
     */
    String USER_UPDATE = BASE + "user/update";
    String USER_REPORT_INFORMATION = BASE + "user/put";
    String USER_REFRESH_TOKEN = BASE + "user/refresh";
    String USER_TOKEN_TIME = BASE + "user/t-time";

    // two auth
    String TWO_AUTH_EMAIL = BASE + "login/two_auth/mail";
    /**
     * TWO_AUTH_EMAIL extends this path with "/mail". These two live under login/, while the
     * remaining two-auth paths start with two_auth/.
     */
    String TWO_AUTH_LOGIN = BASE + "login/two_auth";
    String TWO_AUTH_OPEN = BASE + "two_auth/open";
    String TWO_AUTH_CLOSE = BASE + "two_auth/close";
    String TWO_AUTH_UPDATE = BASE + "two_auth/update";
    String TWO_AUTH_DEVICES = BASE + "two_auth/devices";
    String TWO_AUTH_DEVICES_DEL = BASE + "two_auth/del";

    // third account
    String THIRD_PARTY_BIND = BASE + "third-party/bind";
    String THIRD_PARTY_REMOVE = BASE + "third-party/remove";
    String THIRD_PARTY_TYPE = BASE + "third-party/bind-type";
    String THIRD_PARTY_LOGIN = BASE + "third-party/login";
    /**
     * The create and bind-after-login paths use the open/ prefix rather than third-party/.
     */
    String THIRD_PARTY_CREATE = BASE + "open/create";
    String THIRD_PARTY_BIND_AFTER_LOGIN = BASE + "open/bind";

    // tuya
    String TUYA_RESET = BASE + "tuya/reset";
    String TUYA_UPDATE_INFO = BASE + "tuya/update-info";

    /**
     * The annotation holds an absolute URL, which Retrofit uses as-is in place of the configured
     * base URL. BaseResponse<Void> means no data payload is parsed.
     */
    @POST("http://203.0.113.10/mixphp/apps/api/public/index.php/api/login/auto")
    Observable<BaseResponse<Void>> testData();

    /**
     * A raw BaseResponse leaves the data payload untyped. This is used wherever the endpoint's
     * result carries nothing the caller reads as a typed object.
     */
    @POST(REGISTER_SEND_VERIFY_CODE)
    Observable<BaseResponse> sendRegisterVerifyCode(@Body RegisterSendRequest.Body body);

    @POST(REGISTER_CHECK_VERIFY_CODE)
    Observable<BaseResponse> checkRegisterVerifyCode(@Body RegisterVerifyRequest.Body body);

    @POST(REGISTER)
    Observable<BaseResponse<RegisterResult>> register(@Body RegisterRequest.Body body);

    /**
     * Reuses RegisterSendRequest.Body, and checkForgetVerifyCode reuses
     * RegisterVerifyRequest.Body, so register and forgot-password send the same request shapes to
     * different paths.
     */
    @POST(FORGET_SEND_VERIFY_CODE)
    Observable<BaseResponse> sendForgetVerifyCode(@Body RegisterSendRequest.Body body);

    @POST(FORGET_CHECK_VERIFY_CODE)
    Observable<BaseResponse> checkForgetVerifyCode(@Body RegisterVerifyRequest.Body body);

    @POST(RESET_NEW_PASSWORD)
    Observable<BaseResponse> resetPasswordByCode(@Body ResetPsdRequest.Body body);

    @POST(LOGIN)
    Observable<BaseResponse<LoginResult>> login(@Body LoginRequest.Body body);

    @POST(LOGIN_OUT)
    Observable<BaseResponse> logout();

    /**
     * This no-argument overload POSTs to login/refresh. The two-argument refreshToken below is a
     * different endpoint, a GET on user/refresh with the uid and refresh token as query
     * parameters.
     */
    @POST(FRESH_TOKEN)
    Observable<BaseResponse<RefreshTokenResult>> refreshToken();

    @POST(AUTO_LOGIN)
    Observable<BaseResponse> autoLogin(@Body AutoLoginRequest.Body body);

    @GET(USER_INFORMATION)
    Observable<BaseResponse<UserInfoResult>> getUserInfo();

    @GET(USER_INFORMATION_BY_UID)
    Observable<BaseResponse<AccountOfTuyaResult>> getAccountByUid(@Query("uid") String uid);

    @GET(USER_INFORMATION_BY_ACCOUNT)
    Observable<BaseResponse<UidResult>> getUidByAccount(@Query("account") String account);

    @POST(USER_ADD)
    Observable<BaseResponse<LoginResult>> addUser(@Body UserAddRequest.Body body);

    @POST(USER_DELETE)
    Observable<BaseResponse> deleteUser(@Body UserDelRequest.Body body);

    @POST(USER_UPDATE)
    Observable<BaseResponse> updateUserInfo(@Body UpdateUserRequest.Body body);

    /**
     * updateUserInfo, updateNickName, updateUserPhoto and this method all POST to the same path.
     * The request differs only in which body type, and therefore which fields, is serialized.
     */
    @POST(USER_UPDATE)
    Observable<BaseResponse> updateNickName(@Body UpdateNicknameRequest.Body body);

    @POST(USER_UPDATE)
    Observable<BaseResponse> updateUserPhoto(@Body UpdateUserPhotoRequest.Body body);

    @POST(USER_UPDATE)
    Observable<BaseResponse> updatePassword(@Body UpdatePasswordRequest.Body body);

    @POST(USER_REPORT_INFORMATION)
    Observable<BaseResponse> reportUserInfo(@Body ReportUserRequest.Body body);

    /**
     * Query names "uid" and "refresh_token" match the map keys AccountService.refreshToken builds
     * for the same path.
     */
    @GET(USER_REFRESH_TOKEN)
    Observable<BaseResponse<RefreshTokenResult>> refreshToken(@Query("uid") String uid, @Query("refresh_token") String refreshToken);

    @GET(USER_TOKEN_TIME)
    Observable<BaseResponse<TokenTimeResult>> queryTokenTime();

    /**
     * Sends the body to login/two_auth/mail. twoAuthLogin then posts to login/two_auth and returns
     * a LoginResult like the plain login does.
     */
    @POST(TWO_AUTH_EMAIL)
    Observable<BaseResponse> twoAuthEmial(@Body TwoAuthEmailRequest.Body body);

    @POST(TWO_AUTH_LOGIN)
    Observable<BaseResponse<LoginResult>> twoAuthLogin(@Body TwoAuthLoginRequest.Body body);

    @POST(TWO_AUTH_OPEN)
    Observable<BaseResponse> twoAuthOpen(@Body TwoAuthOpenRequest.Body body);

    @POST(TWO_AUTH_UPDATE)
    Observable<BaseResponse> twoAuthUpdate(@Body TwoAuthUpdateRequest.Body body);

    @POST(TWO_AUTH_DEVICES_DEL)
    Observable<BaseResponse> twoAuthDel(@Body TwoAuthDelRequest.Body body);

    @POST(TWO_AUTH_CLOSE)
    Observable<BaseResponse> twoAuthClose();

    /**
     * The generic List<TwoAuthDevice> payload type is kept in the method signature, so Retrofit's
     * converter sees the full element type.
     */
    @GET(TWO_AUTH_DEVICES)
    Observable<BaseResponse<List<TwoAuthDevice>>> twoAuthDeviceList();

    @POST(THIRD_PARTY_BIND)
    Observable<BaseResponse> thirdAccountBind(@Body ThirdAccountBindRequest.Body body);

    @POST(THIRD_PARTY_REMOVE)
    Observable<BaseResponse> thirdRemove(@Body UnBindRequest.Body body);

    @POST(THIRD_PARTY_LOGIN)
    Observable<BaseResponse<LoginResult>> thirdAccountLogin(@Body ThirdAccountLoginRequest.Body body);

    /**
     * The data payload is a JSON array of integers, parsed as List<Integer>.
     */
    @GET(THIRD_PARTY_TYPE)
    Observable<BaseResponse<List<Integer>>> thirdBindType();

    @POST(THIRD_PARTY_CREATE)
    Observable<BaseResponse<OpenCreateResult>> createThirdAccount(@Body OpenCreateRequest.Body body);

    @POST(THIRD_PARTY_BIND_AFTER_LOGIN)
    Observable<BaseResponse<OpenBindResult>> bindThirdAccount(@Body OpenBindRequest.Body body);

    @POST(TUYA_RESET)
    Observable<BaseResponse> resetPasswordForTuyaByCode(@Body ResetPsdForTuyaRequest.Body body);

    /**
     * Posts an UpdatePasswordForTuyaRequest.Body to the update-info path. Unlike updatePassword,
     * it does not use the shared USER_UPDATE path.
     */
    @POST(TUYA_UPDATE_INFO)
    Observable<BaseResponse> updatePasswordForTuya(@Body UpdatePasswordForTuyaRequest.Body body);

}
