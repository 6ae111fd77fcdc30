package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import java.util.List;

/** The actions a new scene action page starts with: what creates it (createType), scene or automation (smartType). */
public class ActionParams {
    public String createType;
    public String smartType;
    public List<SceneAction> actionArray;
}
