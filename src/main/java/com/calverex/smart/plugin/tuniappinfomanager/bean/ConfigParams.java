package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON in): configuration keys (path:path:key). */
public class ConfigParams {
    public java.util.List<String> keys;
}
