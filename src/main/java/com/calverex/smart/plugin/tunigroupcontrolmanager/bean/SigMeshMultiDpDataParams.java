package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in): data points, by dp id, for a SIG mesh group. */
public class SigMeshMultiDpDataParams {
    public String groupId;
    public java.util.Map<String, Object> dps;
}
