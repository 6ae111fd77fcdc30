package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in, and the removal event out): a group by its id. */
public class GroupBean {
    public String groupId;
}
