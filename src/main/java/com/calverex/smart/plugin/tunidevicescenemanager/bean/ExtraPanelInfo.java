package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** Where an action's panel comes from: a React Native panel or a mini-app. */
public class ExtraPanelInfo {
    public RNPanelInfo rnPanelInfo;
    public MiniInfo miniInfo;
}
