/*
 * Caches the signed-in user's profile. Nickname and head image URL are persisted in a separate
 * preferences file per platform, "wxuserdata" or "qqopenuserdata". Which file is read or written
 * depends on the platform the AccountInfoManager reports at that moment, so the account manager
 * must already hold its login state when this object is built and when writeInfo is called. Sex
 * and phone number are kept only in memory.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.env.ELoginPlatform;

public final class UserInfoManagerImpl extends UserInfoManager {
    public final AccountInfoManager accountInfoManager;
    public String nickname = "";
    public String headImgUrl = "";
    /**
     * Stays -1 until writeInfo supplies a value; it is not loaded from storage, so it is -1 again
     * after a restart.
     */
    public int sex = -1;
    public String phoneNumber = "";
    public SharedPreferences wxPrefs;
    public SharedPreferences qqOpenPrefs;

    public UserInfoManagerImpl(Context context, AccountInfoManager accountInfoManager) {
        DMLog.logInfo("UserInfoManagerImpl", "UserInfoManagerImpl: context = [" + context + "]");
        this.accountInfoManager = accountInfoManager;
        this.wxPrefs = context.getApplicationContext().getSharedPreferences("wxuserdata", Context.MODE_PRIVATE);
        this.qqOpenPrefs = context.getApplicationContext().getSharedPreferences("qqopenuserdata", Context.MODE_PRIVATE);
        // The platform is read once here; a later login on another platform does not reload these
        // fields until writeInfo runs or a new instance is built.
        if (accountInfoManager.getPlatform() == ELoginPlatform.WX) {
            nickname = this.wxPrefs.getString("wx_nickname", "");
            headImgUrl = this.wxPrefs.getString("wx_headimgurl", "");

            DMLog.logInfo("UserInfoManagerImpl", "init: Load from SP: nickname = [" + nickname + "]" + ", headImgUrl = [" + headImgUrl + "]");
        }
        if (accountInfoManager.getPlatform() == ELoginPlatform.QQOpen) {
            nickname = this.qqOpenPrefs.getString("qqopen_nickname", "");
            headImgUrl = this.qqOpenPrefs.getString("qqopen_headimgurl", "");

            DMLog.logInfo("UserInfoManagerImpl", "init: Load from SP: nickname = [" + nickname + "]" + ", headImgUrl = [" + headImgUrl + "]");
        }
    }

    @Override
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void clear() {
        DMLog.logInfo("UserInfoManagerImpl", "clear");
        nickname = "";
        headImgUrl = "";

        // Both files are blanked whatever the current platform is, so no stale profile is loaded
        // after the next login on either platform.
        wxPrefs.edit().putString("wx_nickname", nickname).putString("wx_headimgurl", headImgUrl).apply();
        qqOpenPrefs.edit().putString("qqopen_nickname", nickname).putString("qqopen_headimgurl", headImgUrl).apply();
    }

    public void writeInfo(String headImgUrl, String nickname, int sex, String phoneNumber) {
        DMLog.logInfo("UserInfoManagerImpl", "writeInfo: headImgUrl = [" + headImgUrl + "]" + ", nickname = [" + nickname + "]" + ", sex = [" + sex + "]" + ", phoneNumber = [" + phoneNumber + "]");
        ELoginPlatform platform = accountInfoManager.getPlatform();
        DMLog.logInfo("UserInfoManagerImpl", "writeInfo: platform = [" + platform + "]");
        // With no signed-in platform nothing is stored, not even in the in-memory fields.
        if (platform == null) {
            return;
        }
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
        this.sex = sex;
        this.phoneNumber = phoneNumber;
        if (platform == ELoginPlatform.WX) {
            wxPrefs.edit().putString("wx_headimgurl", this.headImgUrl).putString("wx_nickname", this.nickname).apply();
        } else {
            qqOpenPrefs.edit().putString("qqopen_headimgurl", this.headImgUrl).putString("qqopen_nickname", this.nickname).apply();
        }
    }
}
