package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A scene action with its panel data on the top level, as the scene pages take it. */
public class TransformSceneAction {
    public String entityId;
    public String actionExecutor;
    public Object executorProperty;
    public Object extraProperty;
    public Object actionDisplayNew;
    public Object i18nTime;
    public String uiid;
    public Object uiInfo;
    public Object androidUiInfo;
    public Object extraMiniInfo;
}
