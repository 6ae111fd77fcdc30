package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON in): the app's own configuration keys. */
public class NGConfigParams {
    public java.util.List<String> keys;
}
