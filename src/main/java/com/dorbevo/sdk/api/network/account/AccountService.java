/*
 * Builds requests for a subset of the account endpoints by packing arguments into a parameter map
 * and pairing it with an empty header map. Each request is passed, with a relative path from
 * AccountModule, to the shared WebApiRxHelper.INSTANCE. Each method picks a Normal or Secret, GET
 * or POST helper variant. It supplies either a result class for the payload or null, and returns
 * the helper's raw Observable unchanged. Login, register, password reset, refresh and two-auth
 * login go through the Normal variants. User info, logout, reporting, binding and nickname update
 * go through the Secret variants.
 */
package com.dorbevo.sdk.api.network.account;

import com.dorbevo.sdk.api.WebApiRxHelper;
import com.dorbevo.sdk.api.network.base.bean.entity.AccountOfTuyaResult;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RefreshTokenResult;
import com.dorbevo.sdk.api.network.base.bean.entity.RegisterResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UidResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UserInfoResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;

import java.util.HashMap;

import rx.Observable;

public class AccountService {

    /**
     * Public, so code may read the field directly. It stays null until the first getInstance call,
     * and volatile makes the double-checked locking below publish a fully built object.
     */
    public static volatile AccountService instance;

    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    instance = new AccountService();
                }
            }
        }
        return instance;
    }

    public Observable getAccountByUid(String uid) {
        // The key "uid" matches the @Query name declared for the same path in AccountModule.
        HashMap<String, Object> query = new HashMap<>();
        query.put("uid", uid);
        // A fresh, empty header map is built on every call, and none of the methods here add
        // entries to it.
        HashMap<String, String> header = new HashMap<>();
        // The uid lookup uses requestGetSecret, while the reverse lookup in getUidByAccount uses
        // requestGetNormal.
        return WebApiRxHelper.INSTANCE.requestGetSecret(AccountModule.USER_INFORMATION_BY_UID, query, header, AccountOfTuyaResult.class, null);
    }

    public Observable getUidByAccount(String account) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("account", account);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetNormal(AccountModule.USER_INFORMATION_BY_ACCOUNT, query, header, UidResult.class, null);
    }

    public Observable getUserInfo() {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecret(AccountModule.USER_INFORMATION, param, header, UserInfoResult.class, null);
    }

    public Observable login(String account, String password, String country, String phoneCode, float zone, String phoneBrand) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("password", password);
        param.put("country", country);
        param.put("phone_code", phoneCode);
        // The float zone is autoboxed into a Float in the Object map, for example 8.0f becomes
        // Float 8.0.
        param.put("zone", zone);
        param.put("phone_brand", phoneBrand);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostNormal(AccountModule.LOGIN, param, header, LoginResult.class, null);
    }

    public Observable logout() {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        // There are no parameters, and null is passed where other calls pass a result class.
        return WebApiRxHelper.INSTANCE.requestPostSecret(AccountModule.LOGIN_OUT, param, header, null, null);
    }

    /**
     * Copies seventeen fields of the body into the map under keys identical to the field names. A
     * field that is null is stored as a null value, since HashMap accepts null values.
     */
    public Observable reportUserInfo(ReportUserRequest.Body body) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("push_type", body.push_type);
        param.put("device_type", body.device_type);
        param.put("push_token", body.push_token);
        param.put("phone_code", body.phone_code);
        param.put("country", body.country);
        param.put("zone", body.zone);
        param.put("nickname", body.nickname);
        param.put("photo", body.photo);
        param.put("app_version", body.app_version);
        param.put("app_version_code", body.app_version_code);
        param.put("phone_model", body.phone_model);
        param.put("phone_brand", body.phone_brand);
        param.put("phone_version", body.phone_version);
        param.put("phone_screen", body.phone_screen);
        param.put("language", body.language);
        param.put("package_name", body.package_name);
        param.put("phone_name", body.phone_name);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostSecret(AccountModule.USER_REPORT_INFORMATION, param, header, null, null);
    }

    /**
     * Sent as a GET, so uid and refresh_token go to the helper as query parameters, matching the
     * two-argument refreshToken in AccountModule.
     */
    public Observable refreshToken(String uid, String token) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("refresh_token", token);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetNormal(AccountModule.USER_REFRESH_TOKEN, param, header, RefreshTokenResult.class, null);
    }

    public Observable register(String account, String password, String code, String country) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("password", password);
        param.put("code", code);
        param.put("country", country);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostNormal(AccountModule.REGISTER, param, header, RegisterResult.class, null);
    }

    /**
     * The new password is sent under the key "password" and the verification code under "code",
     * the same keys register uses.
     */
    public Observable resetPasswordByCode(String account, String newPassword, String verificationCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("password", newPassword);
        param.put("code", verificationCode);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostNormal(AccountModule.RESET_NEW_PASSWORD, param, header, null, null);
    }

    /**
     * userType is boxed to Integer. The photo argument is sent under "avatar", while
     * reportUserInfo sends its picture under "photo".
     */
    public Observable bindThirdAccount(int userType, String openId, String type, String nickname, String photo) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("user_type", userType);
        param.put("open_id", openId);
        param.put("type", type);
        param.put("nickname", nickname);
        param.put("avatar", photo);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostSecret(AccountModule.THIRD_PARTY_BIND, param, header, null, null);
    }

    /**
     * Only the open id and user type are sent. The response is typed as LoginResult, like the
     * password login.
     */
    public Observable thirdAccountLogin(String openId, int userType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("user_type", userType);
        param.put("open_id", openId);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostNormal(AccountModule.THIRD_PARTY_LOGIN, param, header, LoginResult.class, null);
    }

    /**
     * Only account and country are sent. The response class is null, so no payload type is given
     * to the helper.
     */
    public Observable twoAuthEmail(String account, String country) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("country", country);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostNormal(AccountModule.TWO_AUTH_EMAIL, param, header, null, null);
    }

    /**
     * Carries the same account, country, zone, phone_code and phone_brand keys as login. It
     * replaces the password with "code" and adds phone_model and phone_name.
     */
    public Observable twoAuthLogin(String account, String country, float zone, String verificationCode, String phoneCode, String phoneBrand, String phoneModel, String phoneName) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        param.put("country", country);
        param.put("zone", zone);
        param.put("code", verificationCode);
        param.put("phone_code", phoneCode);
        param.put("phone_brand", phoneBrand);
        param.put("phone_model", phoneModel);
        param.put("phone_name", phoneName);
        HashMap<String, String> header = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostNormal(AccountModule.TWO_AUTH_LOGIN, param, header, LoginResult.class, null);
    }

    public Observable updateNickName(String nickname) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("nickname", nickname);
        HashMap<String, String> header = new HashMap<>();
        // Sends only the nickname key to USER_UPDATE, the same path AccountModule.updateNickName
        // posts to.
        return WebApiRxHelper.INSTANCE.requestPostSecret(AccountModule.USER_UPDATE, param, header, null, null);
    }

}
