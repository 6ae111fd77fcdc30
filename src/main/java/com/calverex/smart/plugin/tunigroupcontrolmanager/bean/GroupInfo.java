package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** Mini-app group bean (JSON out): a group, its product, state and schema. */
public class GroupInfo {
    public String groupId;
    public String name;
    public String productId;
    public String icon;
    public boolean isOnline;
    public int groupType;
    public String meshId;
    public int deviceNum;
    public Map<String, Object> dps;
    public Map<String, Object> dpCodes;
    public Map<String, String> dpName;
    public List<Object> schema;
}
