package com.calverex.smart.sdk.api;

import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.bean.User;

/**
 * The signed-in user as the user plugin hands it out: the SDK's user
 * ({@link com.calverex.smart.android.user.api.IThingUser}, the one {@code ThingHomeSdk.getUserInstance()} is).
 */
public interface IThingUser extends com.calverex.smart.android.user.api.IThingUser, com.calverex.sdk.user.model.IUser {

    /** Renames the user on the cloud (as {@link #updateNickName}). */
    void reRickName(String nickName, IReNickNameCallback callback);

    /** Keeps the user as the signed-in one. */
    void saveUser(User user);

    /** The address the cloud names for a business code and key (from the user's domain). */
    String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key);

    /** The address the cloud names for a business code and key. */
    void queryDomainByBizCodeAndKey(String bizCode, String key, com.calverex.smart.android.user.api.IQurryDomainCallback callback);

    /** The terminals signed in to the account. */
    void getUserLoginMultiTerminal(com.calverex.smart.android.user.api.IUserBusinessCallback<com.calverex.smart.android.user.bean.UserLoginMultiterminalVO> callback);

    /** Verifies the account (its password, or a code sent to it) for a code that logs its other terminals out. */
    void getLogoutDeviceVerifyToken(String countryCode, String account, String password, String authCode, String token,
                                    boolean isPassword, int type, int verifyType,
                                    com.calverex.smart.android.user.api.IUserBusinessCallback<com.calverex.smart.android.user.bean.MultiTerminalBean> callback);

    /** Logs one terminal of the account out with the code that verification issued. */
    void logoutMultiTerminal(String terminalId, String loginOutCode, com.calverex.smart.android.user.api.IBooleanCallback callback);

    /** Makes one of the cloud's built-in avatars (by its file name) the user's head picture. */
    void updateAvatarWithImageUrl(String url, com.calverex.smart.android.user.api.IBooleanCallback callback);

    /** Makes a picture of the user's own the head picture. */
    void uploadUserAvatar(java.io.File file, com.calverex.smart.android.user.api.IBooleanCallback callback);

    /** Keeps the temperature unit on the user's account. */
    void setTempUnit(com.calverex.smart.sdk.enums.TempUnitEnum unit, IResultCallback callback);
}
