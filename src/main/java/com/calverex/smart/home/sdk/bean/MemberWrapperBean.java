/*
 * Carries the values sent to add or change a home member. The outer class has getters only; every
 * field is written through the nested Builder, which fills one bean in place. Fields never set
 * keep Java's defaults: 0 for homeId, memberId, role and customRoleId, false for admin and null
 * for the strings.
 */
package com.calverex.smart.home.sdk.bean;

/** What the SDK sends to add or change a member; made with its Builder. */
public class MemberWrapperBean {
    private long homeId;
    private long memberId;
    private String nickName;
    private String headPic;
    private String countryCode;
    private String account;
    private int role;
    private long customRoleId;
    private boolean admin;

    public long getHomeId() {
        return homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAccount() {
        return account;
    }

    public int getRole() {
        return role;
    }

    public long getCustomRoleId() {
        return customRoleId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public static class Builder {
        /**
         * The Builder creates its one bean up front. build() returns that same instance each time,
         * so a value set after build() changes a bean already handed out, and two build() calls
         * give the same object.
         */
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setMemberId(long memberId) {
            bean.memberId = memberId;
            return this;
        }

        public Builder setNickName(String nickName) {
            bean.nickName = nickName;
            return this;
        }

        public Builder setHeadPic(String headPic) {
            bean.headPic = headPic;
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

        public Builder setCustomRoleId(long customRoleId) {
            bean.customRoleId = customRoleId;
            return this;
        }

        public Builder setAdmin(boolean admin) {
            bean.admin = admin;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
