package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in): the groups a call is about. */
public class GroupIdListBean {
    public java.util.List<String> groupIdList;
}
