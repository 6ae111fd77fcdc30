package com.calverex.smart.plugin.tunibasicmanager.bean.kit;

import java.util.List;

/** A plugin's task object: its name, its methods and the events it can be listened to for. */
public class PluginTaskInfoBean {
    private String name;
    private List<String> methods;
    private List<String> registerEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getMethods() {
        return methods;
    }

    public void setMethods(List<String> methods) {
        this.methods = methods;
    }

    public List<String> getRegisterEvents() {
        return registerEvents;
    }

    public void setRegisterEvents(List<String> registerEvents) {
        this.registerEvents = registerEvents;
    }
}
