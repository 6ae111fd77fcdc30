package com.calverex.smart.family.bean;

import java.util.List;

/** A home's roles as the cloud lists them (m.life.group.role.list): the custom roles its owner defined. */
public class HomeRoleInfoBean {
    private List<CustomRole> roleList;

    public List<CustomRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<CustomRole> roleList) {
        this.roleList = roleList;
    }
}
