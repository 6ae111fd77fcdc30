/*
 * Abstract access to the signed-in user's profile; getInstance answers whatever implementation the
 * LoginProxy singleton holds, so the profile is only as current as that object.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.LoginProxy;

/**
 * The signed-in user's profile (nickname, head image, sex, phone number).
 */
public abstract class UserInfoManager {

    public static UserInfoManager getInstance() {
        return LoginProxy.getInstance().getUserInfoManager();
    }

    public abstract String getHeadImgUrl();

    public abstract String getNickname();

    public abstract String getPhoneNumber();

    public abstract int getSex();

    public abstract void setPhoneNumber(String phoneNumber);
}
