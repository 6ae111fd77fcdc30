package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/** The action sheet's item the user tapped. */
public class ActionSheetCallback {
    public int tapIndex;
}
