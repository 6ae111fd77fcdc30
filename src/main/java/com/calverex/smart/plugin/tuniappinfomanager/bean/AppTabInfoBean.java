package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** The asset tab_config.json: the app's main page tabs, by name. */
public class AppTabInfoBean {
    public java.util.List<AppTabInfoInnerBean> tabList;

    public static class AppTabInfoInnerBean {
        public String name;
    }
}
