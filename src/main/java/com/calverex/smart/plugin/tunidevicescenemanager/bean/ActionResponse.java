package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import java.util.List;

/** The actions the page made. */
public class ActionResponse {
    public List<SceneAction> actionArray;
}
