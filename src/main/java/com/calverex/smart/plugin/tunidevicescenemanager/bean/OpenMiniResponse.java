package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** What the native page answered. */
public class OpenMiniResponse {
}
