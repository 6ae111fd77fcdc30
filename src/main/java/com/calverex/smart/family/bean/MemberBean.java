/*
 * Carries one home member or pending invitation between screens. It holds the identity and contact
 * fields, the built-in role number and admin flag, an optional custom role, and the invitation
 * code, id and valid time. It is Serializable and Cloneable, so it can be passed as an extra and
 * copied. equals compares a custom role only by its id, and hashCode hashes a subset of the fields
 * that equals compares.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.Objects;

/** A member of a home, or an invitation to one, as the member screens show it. */
public class MemberBean implements Serializable, Cloneable {
    private long homeId;
    private long memberId;
    private String memberName;
    private String headUrl;
    private String account;
    private String countryCode;
    private String uid;
    private boolean admin;
    private int role;
    private int memberStatus;
    /**
     * Null when the member has no custom role; getCustomRoleId then gives 0, and equals treats two
     * null roles as equal.
     */
    private CustomRole customRole;
    private String invitationCode;
    private long invitationId;
    private long validTime;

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

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public CustomRole getCustomRole() {
        return customRole;
    }

    public void setCustomRole(CustomRole customRole) {
        this.customRole = customRole;
    }

    /** The id of the member's custom role, 0 without one. */
    public long getCustomRoleId() {
        return customRole == null ? 0 : customRole.getRoleId();
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the clone shares the same CustomRole object, so a
        // change to that role through one copy shows in the other.
        return super.clone();
    }

    /** Equal when every field is (a custom role by its id). */
    @Override
    public boolean equals(Object o) {
        // For example, two members whose custom roles are distinct objects that both have id 7
        // compare equal, while a member with a role and one with null do not, even if every other
        // field matches.
        if (this == o) return true;
        if (!(o instanceof MemberBean)) return false;
        MemberBean m = (MemberBean) o;
        return homeId == m.homeId && memberId == m.memberId && admin == m.admin && role == m.role
                && memberStatus == m.memberStatus && invitationId == m.invitationId && validTime == m.validTime
                && Objects.equals(memberName, m.memberName) && Objects.equals(headUrl, m.headUrl)
                && Objects.equals(account, m.account) && Objects.equals(countryCode, m.countryCode)
                && Objects.equals(uid, m.uid) && Objects.equals(invitationCode, m.invitationCode)
                && (customRole == null ? m.customRole == null : m.customRole != null && customRole.getRoleId() == m.customRole.getRoleId());
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so any two equal members get the same
        // hash; headUrl, status, country code, custom role and invitation fields change equality
        // but not the hash.
        return Objects.hash(homeId, memberId, role, memberName, account, uid);
    }
}
