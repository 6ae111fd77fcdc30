/*
 * Keeps the signed-in account's tokens for one login platform at a time, WeChat or QQ Open, in
 * memory and in the private "tokendata" SharedPreferences file. The constructor picks the platform
 * from a stored ordinal, or infers it from leftover token keys, and loads that platform's keys
 * into the fields. writeWxInfo and writeQQOpenInfo replace the fields and persist them under that
 * platform's key prefix, blanking the other platform's token keys. clear resets both sets.
 * getAccountInfo copies the current fields into a fresh TVSAccountInfo, with the app ID chosen by
 * platform from the two app IDs given to the constructor.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

public final class AccountInfoManagerImpl extends AccountInfoManager {
    public String wxAppId;
    public String qqOpenAppId;
    public String qbGuid;
    public String accessToken;
    public String refreshToken;
    public String openID;
    public String tvsId;
    public long expireTime;
    public String scope;
    public String unionId;
    public SharedPreferences prefs;
    /**
     * null means no platform is signed in; clear sets it back to null, and getOpenId then yields
     * an empty string.
     */
    public ELoginPlatform platform = null;

    public AccountInfoManagerImpl(Context context, String wxAppId, String qqOpenAppId) {
        accessToken = "";
        refreshToken = "";
        openID = "";
        expireTime = -1;
        tvsId = "";
        unionId = "";
        scope = "";
        DMLog.logInfo("AccountInfoManagerImpl", "AccountInfoManagerImpl: wxAppID=[" + wxAppId + "], qqOpenAppID=[" + qqOpenAppId + "]");
        // Every token key below lives in this one file. Writes use apply, so they are queued to
        // disk asynchronously while the fields change at once.
        this.prefs = context.getApplicationContext().getSharedPreferences("tokendata", Context.MODE_PRIVATE);
        this.wxAppId = wxAppId;
        this.qqOpenAppId = qqOpenAppId;
        // The platform is stored as an ELoginPlatform ordinal, so reordering the enum constants
        // would change how saved logins are read; -1 means no login.
        int dmCoreLoginPlatformValue = prefs.getInt("dm_core_login_platform", -1);
        // Example: there is no platform int, but wx_refreshtoken is non-empty, so WX's ordinal is
        // chosen and saved, and the WeChat branch below loads the tokens. WeChat keys are checked
        // first, so if both platforms have keys, WeChat wins.
        if (dmCoreLoginPlatformValue == -1) {
            // Older versions stored no platform value; derive it from the saved tokens
            if (!"".equals(this.prefs.getString("wx_accesstoken", "")) ||
                    !"".equals(this.prefs.getString("wx_refreshtoken", ""))) {
                dmCoreLoginPlatformValue = ELoginPlatform.WX.ordinal();
            } else if (!"".equals(this.prefs.getString("qqopen_accesstoken", "")) ||
                    !"".equals(this.prefs.getString("qqopen_openid", ""))) {
                dmCoreLoginPlatformValue = ELoginPlatform.QQOpen.ordinal();
            } else {
                DMLog.logInfo("AccountInfoManagerImpl", "AccountInfoManagerImpl: No legacy platform value found.");
            }
            // Saving the inferred value lets later launches skip the inference. When nothing was
            // found, -1 is not saved, so an empty store is checked again on each launch with the
            // same result.
            if (dmCoreLoginPlatformValue != -1) {
                prefs.edit().putInt("dm_core_login_platform", dmCoreLoginPlatformValue).apply();
            }
        }

        // At most one of the two branches matches. With -1 neither runs, the fields keep their
        // empty defaults and platform stays null.
        if (dmCoreLoginPlatformValue == ELoginPlatform.WX.ordinal()) {
            this.platform = ELoginPlatform.WX;
            this.accessToken = this.prefs.getString("wx_accesstoken", "");
            this.refreshToken = this.prefs.getString("wx_refreshtoken", "");
            this.openID = this.prefs.getString("wx_openid", "");
            this.tvsId = this.prefs.getString("wx_qbid", "");
            DMLog.logInfo("AccountInfoManagerImpl", "init: Load from SP: platform=[" + this.platform + "],openID=[" + this.openID + "]");

        }
        if (dmCoreLoginPlatformValue == ELoginPlatform.QQOpen.ordinal()) {
            this.platform = ELoginPlatform.QQOpen;
            this.accessToken = this.prefs.getString("qqopen_accesstoken", "");
            this.refreshToken = this.prefs.getString("qqopen_refreshtoken", "");
            this.openID = this.prefs.getString("qqopen_openid", "");
            this.tvsId = this.prefs.getString("qqopen_qbid", "");
            // A missing expiry reads as 0 here. A WeChat load leaves expireTime at the
            // constructor's -1, since only this branch reads it.
            this.expireTime = this.prefs.getLong("qqopen_expiretime", 0);
            DMLog.logInfo("AccountInfoManagerImpl", "init: Load from SP: platform=[" + this.platform + "],openID=[" + this.openID + "]");
        }
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        // Each getter returns the field that matches its setter: getTvsId returns refreshToken,
        // getRefreshToken returns openID, getTvsId2 returns tvsId and getOpenId returns the app ID
        // for the current platform.
        TVSAccountInfo tvsAccountInfo = new TVSAccountInfo();
        tvsAccountInfo.setPlatform(this.getPlatform());
        tvsAccountInfo.setAccessToken(this.getAccessToken());
        tvsAccountInfo.setRefreshToken(this.getTvsId());
        tvsAccountInfo.setOpenID(this.getRefreshToken());
        tvsAccountInfo.setExpireTime(this.getExpireTime());
        tvsAccountInfo.setTvsID(this.getTvsId2());
        tvsAccountInfo.setAppId(this.getOpenId());
        tvsAccountInfo.setQbGuid(this.getQbGuid());
        tvsAccountInfo.setUnionID(this.getUnionId());
        tvsAccountInfo.setScope(this.getScope());
        return tvsAccountInfo;
    }

    @Override
    public String getOpenId() {
        // Returns the app ID given to the constructor for the current platform, not a user open
        // ID, or an empty string when platform is null.
        return getTokenForPlatform(this.platform);
    }

    @Override
    public String getTokenForPlatform(ELoginPlatform platform) {
        // Any platform other than WX and QQOpen, including null, gives an empty string.
        if (platform == ELoginPlatform.WX) {
            return this.wxAppId;
        } else if (platform == ELoginPlatform.QQOpen) {
            return this.qqOpenAppId;
        }
        return "";
    }

    @Override
    public String getRefreshToken() {
        return this.openID;
    }

    @Override
    public ELoginPlatform getPlatform() {
        return this.platform;
    }

    @Override
    public String getTvsId() {
        return this.refreshToken;
    }

    public String getQbGuid() {
        return qbGuid;
    }

    public void writeQQOpenInfo(String tvsID, String openId, String accessToken, String refreshToken, long expireTime) {
        // A rejected call changes neither the fields nor storage, so the previous login stays in
        // effect. expireTime is not checked.
        if (Validator.isEmpty(tvsID) || Validator.isEmpty(openId) || Validator.isEmpty(accessToken) || Validator.isEmpty(refreshToken)) {
            DMLog.logInfo("AccountInfoManager", "writeQQOpenInfo: invalid arguments");
            return;
        }
        this.platform = ELoginPlatform.QQOpen;
        this.tvsId = tvsID;
        this.openID = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireTime = expireTime;
        // The app ID is read through getOpenId after platform is set to QQOpen, so it stores
        // qqOpenAppId. Blanking the WeChat access and refresh tokens matters because the
        // constructor's inference checks the WeChat keys first.
        this.prefs.edit().putInt("dm_core_login_platform", this.platform.ordinal())
                .putString("qqopen_accesstoken", this.accessToken)
                .putString("qqopen_refreshtoken", this.refreshToken)
                .putString("qqopen_openid", this.openID)
                .putString("qqopen_appid", this.getOpenId())
                .putString("qqopen_qbid", this.tvsId)
                .putLong("qqopen_expiretime", this.expireTime)
                .putString("wx_accesstoken", "")
                .putString("wx_refreshtoken", "")
                .putString("wx_openid", "")
                .apply();
        DMLog.logInfo("AccountInfoManagerImpl", "writeQQOpenInfo: login with QQ: platform=[" + this.platform + "], openID=[" + this.openID + "], expireTime=[" + this.expireTime + "]");
    }

    public void writeWxInfo(String tvsID, String openId, String accessToken, String refreshToken, long expireTime, String unionId) {
        // Same validation as writeQQOpenInfo. expireTime and unionId are set in the fields but are
        // not written to the file below.
        if (Validator.isEmpty(tvsID) || Validator.isEmpty(openId) || Validator.isEmpty(accessToken) || Validator.isEmpty(refreshToken)) {
            DMLog.logInfo("AccountInfoManager", "writeWxInfo: invalid arguments");
            return;
        }
        this.platform = ELoginPlatform.WX;
        this.tvsId = tvsID;
        this.openID = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireTime = expireTime;
        this.unionId = unionId;
        // Blanking qqopen_accesstoken and qqopen_openid empties exactly the keys the constructor's
        // inference checks for QQ Open.
        this.prefs.edit().putInt("dm_core_login_platform", this.platform.ordinal())
                .putString("wx_appid", this.getOpenId())
                .putString("wx_qbid", this.tvsId)
                .putString("wx_openid", this.openID)
                .putString("wx_accesstoken", this.accessToken)
                .putString("wx_refreshtoken", this.refreshToken)
                .putString("qqopen_accesstoken", "")
                .putString("qqopen_openid", "")
                .apply();
        DMLog.logInfo("AccountInfoManagerImpl", "writeWxInfo: login with WeChat: platform=[" + this.platform + "], openID=[" + this.openID + "], expireTime=[" + this.expireTime + "], unionID=[" + this.unionId + "]");
    }

    public void clear() {
        // Fields go back to empty values, but expireTime becomes 0 rather than the constructor's
        // -1.
        this.platform = null;
        this.accessToken = "";
        this.refreshToken = "";
        this.openID = "";
        this.tvsId = "";
        this.expireTime = 0;
        // Storing -1 sends the next construction into the inference path. It finds every token key
        // blank and leaves the platform null.
        this.prefs.edit().putInt("dm_core_login_platform", -1)
                .putString("wx_accesstoken", this.accessToken)
                .putString("wx_refreshtoken", this.refreshToken)
                .putString("wx_openid", this.openID)
                .putString("wx_qbid", this.tvsId)
                .putString("qqopen_accesstoken", this.accessToken)
                .putString("qqopen_refreshtoken", this.refreshToken)
                .putString("qqopen_openid", this.openID)
                .putString("qqopen_qbid", this.tvsId)
                .putLong("qqopen_expiretime", this.expireTime)
                .apply();
        DMLog.logInfo("AccountInfoManagerImpl", "clear: logout: platform=[" + this.platform + "], openID=[" + this.openID + "], expireTime=[" + this.expireTime + "]");
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getScope() {
        return scope;
    }

    public String getTvsId2() {
        return tvsId;
    }

    public String getUnionId() {
        return unionId;
    }
}
