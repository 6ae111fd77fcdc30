package com.calverex.smart.family.bean;

import com.calverex.smart.home.sdk.bean.CustomRoleBean;

import java.util.List;

/** A home's roles as the cloud lists them (m.life.group.role.list): the custom roles its owner defined and how many may be made. */
public class HomeRoleInfoBean {
    private List<CustomRoleBean> roleList;
    private int roleCreateLimit;

    public List<CustomRoleBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<CustomRoleBean> roleList) {
        this.roleList = roleList;
    }

    public int getRoleCreateLimit() {
        return roleCreateLimit;
    }

    public void setRoleCreateLimit(int roleCreateLimit) {
        this.roleCreateLimit = roleCreateLimit;
    }
}
