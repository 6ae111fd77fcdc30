package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import java.util.List;

/** The actions of a scene and the one edited (editIndex). */
public class EditActionParams {
    public Integer editIndex;
    public String smartType;
    public List<SceneAction> actionArray;
}
