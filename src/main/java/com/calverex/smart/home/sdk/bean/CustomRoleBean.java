/*
 * A plain holder for a role a home's owner defined: its id, its name and the resources it may use,
 * each a RoleResourceBean pairing an id with a kind.
 */
package com.calverex.smart.home.sdk.bean;

import java.util.List;

/** A role a home's owner defined. */
public class CustomRoleBean {
    private long roleId;
    private String roleName;
    /**
     * Null until set; setResourceList stores the list it is given, not a copy.
     */
    private List<RoleResourceBean> resourceList;

    public List<RoleResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<RoleResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    /** A resource the role may use: its id and kind (0 device, 1 tap-to-run, 2 automation). */
    public static class RoleResourceBean {
        /**
         * Held as text whatever kind resType names, so device ids and scene ids share this one
         * field.
         */
        private String resId;
        private int resType;

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public int getResType() {
            return resType;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
