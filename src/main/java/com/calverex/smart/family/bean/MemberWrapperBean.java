/*
 * A request body built in one of two ways: plain setters, as AddMemberModel and
 * FamilyMemberPresenter use, or the nested Builder, which writes the fields directly. The room and
 * scene id lists have only getters on the bean, so the Builder is the only way to fill them.
 * Values never set stay 0, false or null.
 */
package com.calverex.smart.family.bean;

/** What the member screens send to add or change a member. */
public class MemberWrapperBean {
    private long homeId;
    private long memberId;
    private String nickName;
    private String headPic;
    private String countryCode;
    private String account;
    private int role;
    /**
     * 0 means no custom role; the Builder and the models that copy a MemberBean leave it 0 when
     * there is none.
     */
    private long customRoleId;
    private boolean admin;
    /**
     * Both lists stay null unless the Builder sets them, and the getters hand back the same list
     * that was given, not a copy.
     */
    private java.util.List<Long> authRoomIds;
    private java.util.List<String> authSceneIds;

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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getCustomRoleId() {
        return customRoleId;
    }

    public void setCustomRoleId(long customRoleId) {
        this.customRoleId = customRoleId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /** The rooms the member is given rights to. */
    public java.util.List<Long> getAuthRoomIds() {
        return authRoomIds;
    }

    /** The scenes the member is given rights to. */
    public java.util.List<String> getAuthSceneIds() {
        return authSceneIds;
    }

    /** Builds a wrapper field by field; a null custom role id leaves none (0). */
    public static class Builder {
        /**
         * One bean per Builder: build returns that same instance, so a setter called after build
         * changes the bean already returned, and a second build returns the same object.
         */
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(Long homeId) {
            // A null boxed id becomes 0 here, because assigning it straight to the long field
            // would throw on unboxing.
            bean.homeId = homeId == null ? 0 : homeId;
            return this;
        }

        public Builder setAdmin(boolean admin) {
            // Goes through the bean's setter, unlike the other Builder methods, with the same
            // result.
            bean.setAdmin(admin);
            return this;
        }

        public Builder setMemberId(long memberId) {
            bean.memberId = memberId;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            bean.countryCode = countryCode;
            return this;
        }

        public Builder setAccount(String account) {
            bean.account = account;
            return this;
        }

        public Builder setRole(int role) {
            bean.role = role;
            return this;
        }

        public Builder setAuthSceneIds(java.util.List<String> authSceneIds) {
            bean.authSceneIds = authSceneIds;
            return this;
        }

        public Builder setAuthRoomIds(java.util.List<Long> authRoomIds) {
            bean.authRoomIds = authRoomIds;
            return this;
        }

        public Builder setCustomRoleId(Long customRoleId) {
            // Follows the same null-to-0 rule as setHomeId: for example, setCustomRoleId(null)
            // leaves customRoleId 0, while setCustomRoleId(12L) sets 12.
            bean.customRoleId = customRoleId == null ? 0 : customRoleId;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
