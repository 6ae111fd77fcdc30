/*
 * Holds the device SDK's signed-in account as public fields, each with a getter and most with a
 * setter. No accessor checks or derives a value. Because the fields are public, writing a field
 * directly and writing it through its setter give the same state.
 */
package com.calverex.smart.android.user.bean;


/** The signed-in account of the device SDK. */
public class User {
    /**
     * ThingSecurityUserSharePreferenceUtil names its per-user store after this value, so changing
     * uid switches the store that later reads and writes use.
     */
    public String uid;
    public String username;
    public String nickName;
    public String headPic;
    public String phoneCode;
    public String sid;
    /**
     * The values are untyped Objects that readers must cast, and the map is null until set.
     */
    public java.util.Map<String, Object> extras;
    public String mobile;
    public String email;
    /**
     * The int fields read 0 until set, since nothing here gives them another default.
     */
    public int regFrom;
    public int userType;
    /**
     * Null until set, so check it before reading the region through getDomain().getRegionCode().
     */
    public Domain domain;
    public String timezoneId;
    public int tempUnit;
    /** The account's user code (the cloud's short id of the account). */
    public String userAlias;
    /** The nickname of the social account the user signed up with. */
    public String snsNickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }



    public java.util.Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(java.util.Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getRegFrom() {
        return regFrom;
    }

    public void setRegFrom(int regFrom) {
        this.regFrom = regFrom;
    }

    /** The kind of account (8: signed in without an account of its own). */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /** 1 Celsius, 2 Fahrenheit, 0 not set. */
    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getSnsNickname() {
        return snsNickname;
    }

    public void setSnsNickname(String snsNickname) {
        this.snsNickname = snsNickname;
    }

    /** The account's partner (the brand it signed up under), as the cloud's user answer names it. */
    public String partnerIdentity;

    /**
     * No setter exists, so the value arrives only by direct assignment of the public field.
     */
    public String getPartnerIdentity() {
        return partnerIdentity;
    }
}
