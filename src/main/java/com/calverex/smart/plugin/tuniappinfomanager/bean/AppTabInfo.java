package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): one tab of the app's main page. */
public class AppTabInfo {
    public String key;
    public String text;
    public String iconPath;
    public String selectedIconPath;
}
