package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A device action saved into the scene being made, at taskPosition. */
public class SaveSceneActionParams {
    public String deviceId;
    public int taskPosition;
    public String actionExecutor;
    public Object executorProperty;
    public Object extraProperty;
    public Object actionDisplayNew;
}
