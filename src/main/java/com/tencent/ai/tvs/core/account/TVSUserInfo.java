/*
 * Plain holder for a user's profile, as built by TVSAuthDelegate.getUserInfo. Its fields are
 * public, and -1 or an empty string marks a value that was never set. When that method fills it,
 * idType is 0 for WeChat and 1 otherwise.
 */
package com.tencent.ai.tvs.core.account;

/**
 * 用户信息
 */
public class TVSUserInfo {

    /**
     * Only headImgUrl and nickName have getters; the other values are read through these public
     * fields.
     */
    public int idType = -1;
    public String nickName = "";
    public String headImgUrl = "";
    public int sex = -1;
    public String phoneNumber = "";

    public TVSUserInfo() {
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }
    
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    @Override
    public String toString() {
        return "TVSUserInfo{" +
                "idType=" + idType +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", sex=" + sex +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
