package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): configuration values by key. */
public class ConfigResponse {
    public java.util.Map<String, Object> config;
}
