/*
 * Holds the signed-in session in one process-wide instance: account, password, user and token
 * data, service URLs and region, login type, and device values such as phone id and gap time. Each
 * load method takes a Bundle, copies only the keys it contains through the setters, and then
 * passes the same Bundle to every listener with a numeric code fixed for that method. The setters
 * for gap time, its valid flag and phone id also copy those values into BasisData, and
 * loadFromBasisData reads them back after a reset.
 */
package com.dorbevo.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.base.listener.GlobalDataListener;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据
 */
public class SDKGlobalData {
    /**
     * Fields are public, so assigning gapTime, phoneId or gapTimeValid directly skips their
     * setters and leaves BasisData holding the old value.
     */
    public String account;
    public String password;
    public String uid;
    public String token;
    public String refreshToken;
    public long expireTime;
    public String pushToken;
    public String webUrl;
    public String p2pUrl;
    public String s3Url;
    public String ssUrl;
    public String wsUrl;
    public String dcUrl;
    public String region;
    public int gapTime;
    public String logFileName;
    public String phoneId;
    public int loginType;
    public String thirdPartyOpenId;
    public int thirdPartyUserType;
    public boolean gapTimeValid;
    /**
     * This is a raw list, but notifyListeners casts it to GlobalDataListener, so an element of any
     * other type throws ClassCastException when the loop reaches it. No method in this class adds
     * or removes entries.
     */
    public List listeners = new ArrayList();

    /**
     * INSTANCE is created when the holder class is first initialized, and JVM class initialization
     * makes that happen once, even when first calls run concurrently.
     */
    public static class GlobalDataHolder {
        public static final SDKGlobalData INSTANCE = new SDKGlobalData();
        public static SDKGlobalData getInstance() {
            return INSTANCE;
        }
    }

    private SDKGlobalData() {
    }

    public static SDKGlobalData getInstance() {
        return SDKGlobalData.GlobalDataHolder.getInstance();
    }

    public String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public final void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public final void setP2pUrl(String p2pUrl) {
        this.p2pUrl = p2pUrl;
    }

    public String getS3Url() {
        return s3Url;
    }

    public final void setS3Url(String s3Url) {
        this.s3Url = s3Url;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public void setDcUrl(String dcUrl) {
        this.dcUrl = dcUrl;
    }

    public final void setSsUrl(String ssUrl) {
        this.ssUrl = ssUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    /**
     * Also pushes the value into BasisData. loadGapTime goes through this setter, so a bundle
     * update reaches both stores.
     */
    public final void setGapTime(int gapTime) {
        this.gapTime = gapTime;
        BasisData.getInstance().setGapTime(gapTime);
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setThirdPartyOpenId(String thirdPartyOpenId) {
        this.thirdPartyOpenId = thirdPartyOpenId;
    }

    public void setThirdPartyUserType(int thirdPartyUserType) {
        this.thirdPartyUserType = thirdPartyUserType;
    }

    public final void setGapTimeValid(boolean gapTimeValid) {
        this.gapTimeValid = gapTimeValid;
        BasisData.getInstance().setGapTimeValid(gapTimeValid);
    }

    public int getGapTime() {
        return gapTime;
    }

    public boolean getGapTimeValid() {
        return gapTimeValid;
    }

    public String getPhoneId() {
        return phoneId;
    }

    /**
     * Like setGapTime and setGapTimeValid, this also copies the value into BasisData.
     * GlobalData.getPhoneId reads the local field.
     */
    public final void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
        BasisData.getInstance().setPhoneId(phoneId);
    }

    public final void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Blanks each session and device field to a new empty string or zero, but sets loginType to 1
     * rather than 0. logFileName and listeners are kept. Fields are assigned directly, so
     * BasisData keeps its gap time, valid flag and phone id, which loadFromBasisData relies on.
     */
    public void resetData() {
        account = new String();
        password = new String();
        uid = new String();
        token = new String();
        refreshToken = new String();
        expireTime = 0;
        pushToken = new String();
        webUrl = new String();
        p2pUrl = new String();
        s3Url = new String();
        ssUrl = new String();
        wsUrl = new String();
        dcUrl = new String();
        region = new String();
        gapTime = 0;
        phoneId = new String();
        loginType = 1;
        thirdPartyOpenId = new String();
        thirdPartyUserType = 0;
        gapTimeValid = false;
    }

    /**
     * Same as resetData except that gapTime, phoneId and gapTimeValid are left untouched, so
     * clearing the session keeps the device values without reloading them.
     */
    public void clearData() {
        account = new String();
        password = new String();
        uid = new String();
        token = new String();
        refreshToken = new String();
        expireTime = 0;
        pushToken = new String();
        webUrl = new String();
        p2pUrl = new String();
        s3Url = new String();
        ssUrl = new String();
        wsUrl = new String();
        dcUrl = new String();
        region = new String();
        loginType = 1;
        thirdPartyOpenId = new String();
        thirdPartyUserType = 0;
    }

    /**
     * Order matters: resetData sets the three device fields to 0, empty and false, so they must be
     * read from BasisData after it. Swapping the steps would leave those reset values in place.
     */
    public void loadFromBasisData() {
        resetData();
        gapTime = BasisData.getInstance().getGapTime();
        phoneId = BasisData.getInstance().getPhoneId();
        gapTimeValid = BasisData.getInstance().getGapTimeValid();
    }

    /**
     * A null bundle returns without notifying. Otherwise listeners get code 2 even when neither
     * key is present. A key that is present but maps to null sets the field to null.
     */
    public void loadAccount(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("account")) {
            setAccount(bundle.getString("account"));
        }

        if(bundle.containsKey("password")) {
            setPassword(bundle.getString("password"));
        }

        notifyListeners(2, bundle);
    }

    /**
     * Sends code 1, unlike loadAccount, which sends code 2 even though it may also carry a
     * password.
     */
    public void loadPassword(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("password")) {
            setPassword(bundle.getString("password"));
        }

        notifyListeners(1, bundle);
    }

    /**
     * The password key is always put, so the field is always overwritten (with null when value is
     * null) and listeners always receive code 1.
     */
    public void loadPasswordValue(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("password", value);

        loadPassword(bundle);
    }

    /**
     * Shares code 2 with loadAccount, so a listener that needs to tell the two apart has to look
     * at the bundle's keys.
     */
    public void loadThirdPartyLogin(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("login_type")) {
            // Bundle.getInt returns 0 when the stored value is not an int, so a wrongly typed
            // login_type sets loginType to 0, not the reset default of 1.
            setLoginType(bundle.getInt("login_type"));
        }

        if(bundle.containsKey("third_party_open_id")) {
            setThirdPartyOpenId(bundle.getString("third_party_open_id"));
        }

        if(bundle.containsKey("third_party_user_type")) {
            setThirdPartyUserType(bundle.getInt("third_party_user_type"));
        }

        notifyListeners(2, bundle);
    }

    /**
     * Sets uid plus token, refresh token and expiry, then sends code 4. loadTokenInfo sends the
     * same code without touching uid, so code 4 alone does not show whether uid was present.
     */
    public void loadUserInfo(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("uid")) {
            setUid(bundle.getString("uid"));
        }

        if(bundle.containsKey("token")) {
            setToken(bundle.getString("token"));
        }

        if(bundle.containsKey("refresh_token")) {
            setRefreshToken(bundle.getString("refresh_token"));
        }

        if(bundle.containsKey("expire_time")) {
            setExpireTime(bundle.getLong("expire_time"));
        }

        notifyListeners(4, bundle);
    }

    public void loadTokenInfo(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("token")) {
            setToken(bundle.getString("token"));
        }

        if(bundle.containsKey("refresh_token")) {
            setRefreshToken(bundle.getString("refresh_token"));
        }

        if(bundle.containsKey("expire_time")) {
            setExpireTime(bundle.getLong("expire_time"));
        }

        notifyListeners(4, bundle);
    }

    /**
     * Each of the seven keys is optional and handled on its own. A bundle holding only ws_url
     * changes wsUrl alone, and code 3 is still sent with the whole bundle.
     */
    public void loadUrls(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("web_url")) {
            setWebUrl(bundle.getString("web_url"));
        }

        if(bundle.containsKey("p2p_url")) {
            setP2pUrl(bundle.getString("p2p_url"));
        }

        if(bundle.containsKey("s3_url")) {
            setS3Url(bundle.getString("s3_url"));
        }

        if(bundle.containsKey("ss_url")) {
            setSsUrl(bundle.getString("ss_url"));
        }

        if(bundle.containsKey("ws_url")) {
            setWsUrl(bundle.getString("ws_url"));
        }

        if(bundle.containsKey("dc_url")) {
            setDcUrl(bundle.getString("dc_url"));
        }

        if(bundle.containsKey("region")) {
            setRegion(bundle.getString("region"));
        }

        notifyListeners(3, bundle);
    }


    /**
     * Goes through setGapTime, so BasisData is updated before listeners receive code 6.
     */
    public void loadGapTime(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("gap_time")) {
            setGapTime(bundle.getInt("gap_time"));
        }

        notifyListeners(6, bundle);
    }

    /**
     * Sends code 9, and setGapTimeValid updates BasisData too. Because of the containsKey check,
     * an absent key leaves the flag as it was instead of resetting it to false.
     */
    public void loadGapTimeValid(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("gap_time_valid")) {
            setGapTimeValid(bundle.getBoolean("gap_time_valid"));
        }

        notifyListeners(9, bundle);
    }

    public void loadPhoneId(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("phone_id")) {
            setPhoneId(bundle.getString("phone_id"));
        }

        notifyListeners(7, bundle);
    }

    public void loadPushToken(Bundle bundle) {
        if(null == bundle) {
            return;
        }

        if(bundle.containsKey("push_token")) {
            setPushToken(bundle.getString("push_token"));
        }

        notifyListeners(8, bundle);
    }


    /**
     * Listeners are called in list order on the caller's thread, all with the same Bundle
     * instance, so a listener that changes the bundle affects every one after it. A listener that
     * throws stops the loop, and the exception reaches the load method after its fields are
     * already set.
     */
    public void notifyListeners(int dataCode, Bundle bundle) {
        if(CollectionUtil.isEmpty(listeners)) {
            return;
        }
        for (GlobalDataListener globalDataListener : (List<GlobalDataListener>) CollectionUtil.nullToEmptyList(listeners)) {
            globalDataListener.onDataReceived(dataCode, bundle);
        }
    }

    /**
     * Builds one line listing every field, with text marking the call site, then has BasisData log
     * its own data afterwards.
     */
    public void logGlobalData(String text) {
        // secrets are only logged as present or not
        String logString = "-->> GlobalData log " + text
                + " mAccount=" + account
                + " mPassword=" + !TextUtils.isEmpty(password)
                + " mUid=" + uid
                + " mToken=" + !TextUtils.isEmpty(token)
                + " mRefreshToken=" + !TextUtils.isEmpty(refreshToken)
                + " mExpireTime=" + expireTime
                + " mPushToken=" + pushToken
                + " mWebUrl=" + webUrl
                + " mP2pUrl=" + p2pUrl
                + " mS3Url=" + s3Url
                + " mRegion=" + region
                + " mSsUrl=" + ssUrl
                + " mWsUrl=" + wsUrl
                + " mDcUrl=" + dcUrl
                + " logFileName=" + logFileName
                + " gapTime=" + gapTime
                + " phoneId=" + phoneId
                + " mLoginType=" + loginType
                + " mThirdPartyOpenId=" + thirdPartyOpenId
                + " mThirdPartyUserType=" + thirdPartyUserType
                + " gapTimeValid=" + gapTimeValid;

        DorbevoLog.debugCaller(logString);

        BasisData.getInstance().logData();
    }
}
