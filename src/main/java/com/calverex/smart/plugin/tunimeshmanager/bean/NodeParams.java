package com.calverex.smart.plugin.tunimeshmanager.bean;

/** Mini-app mesh bean (JSON in): a node of the mesh that device deviceId is in. */
public class NodeParams {
    public String deviceId;
    public String nodeId;
}
