/*
 * Holds one home member as the cloud reports it, with a plain getter and setter for each field.
 * Nothing is checked or converted, so null strings, a null customRole and any int for role or
 * memberStatus are kept exactly as given.
 */
package com.calverex.smart.home.sdk.bean;

/** A member of a home as the cloud answers it. */
public class MemberBean {
    private long homeId;
    private long memberId;
    private String nickName;
    private String headPic;
    private String account;
    private String uid;
    /**
     * admin and role are stored separately and nothing keeps them in step; setting one leaves the
     * other unchanged.
     */
    private boolean admin;
    private int role;
    private int memberStatus;
    /**
     * The field is stored by reference, so getCustomRole returns the same object, and changes made
     * through it show in this bean.
     */
    private CustomRoleBean customRole;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public CustomRoleBean getCustomRole() {
        return customRole;
    }

    public void setCustomRole(CustomRoleBean customRole) {
        this.customRole = customRole;
    }
}
