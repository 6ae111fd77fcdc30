package com.calverex.android.universal.apimanager;

/**
 * One plugin entry of thing_plugin_config.json: the plugin's class name.
 */
public class TUNIModuleInfo {

    public String name;
}
