package com.calverex.smart.plugin.tunibasicmanager.bean.kit;

/** A plugin of a kit: its name (the file name in thing_uni_plugins) and the task object it may hand out. */
public class PluginInfoBean {
    private String name;
    private PluginTaskInfoBean task;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PluginTaskInfoBean getTask() {
        return task;
    }

    public void setTask(PluginTaskInfoBean task) {
        this.task = task;
    }
}
