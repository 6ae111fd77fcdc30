package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import java.util.List;

/** A condition made or edited: its type, the condition, the scene's conditions and its place (index). */
public class ConditionParams {
    public String type;
    public Object condition;
    public List<Object> conditions;
    public Integer index;
}
