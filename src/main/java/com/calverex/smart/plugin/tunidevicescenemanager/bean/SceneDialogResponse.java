package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** The look the dialog chose. */
public class SceneDialogResponse {
}
