package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.Map;

/** A property of a thing model. */
public class ThingProperty {
    public int abilityId;
    public String code;
    public String accessMode;
    public Object defaultValue;
    public Map<String, Object> typeSpec;
}
