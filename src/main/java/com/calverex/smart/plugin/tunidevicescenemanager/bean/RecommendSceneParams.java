package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** The recommended scene opened. */
public class RecommendSceneParams {
    public String id;
}
