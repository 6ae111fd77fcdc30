package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A scene's action as the mini-app keeps it. */
public class SceneAction {
    public String entityId;
    public String actionExecutor;
    public Object executorProperty;
    public Object extraProperty;
    public Object actionDisplayNew;
    public ExtraPanelInfo extraPanelInfo;
}
