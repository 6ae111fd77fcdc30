package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): the app's main page tabs. */
public class AppTabInfoResponse {
    public java.util.List<AppTabInfo> tabInfo;
}
