package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The skill an assistant message carries: its type, name and data. */
public class SkillData {
    private final String type;
    private final String name;
    private final String data;

    public SkillData(String type, String name, String data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
