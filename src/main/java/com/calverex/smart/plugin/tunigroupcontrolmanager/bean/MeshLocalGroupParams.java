package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON in): a Bluetooth mesh group to open on its mesh. */
public class MeshLocalGroupParams {
    public String groupId;
}
