package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A scene's look: colour, icon, image, and scene or automation. */
public class SceneDialogParams {
    public String color;
    public String icon;
    public String smartType;
    public String image;
}
