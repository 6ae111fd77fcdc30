package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** What the recommended scene's page answered. */
public class RecommendSceneCallBack {
}
