/*
 * A plain holder filled from one kit entry of the config; both fields stay null until set.
 */
package com.calverex.smart.plugin.tunibasicmanager.bean.kit;

import java.util.ArrayList;

/** A kit of thing_ttt_kit_config.json: its name and its plugins. */
public class KitInfoBean {
    private String name;
    private ArrayList<PluginInfoBean> plugins;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public ArrayList<PluginInfoBean> getPlugins() {
        return plugins;
    }

    public void setPlugins(ArrayList<PluginInfoBean> plugins) {
        this.plugins = plugins;
    }
}
