package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A scene's pre-condition: its id, type and expression. */
public class PreConditionPageParams {
    public String id;
    public String condType;
    public Expr expr;
}
