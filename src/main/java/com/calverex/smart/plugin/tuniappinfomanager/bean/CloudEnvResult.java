package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): the cloud environment (0 public cloud, else the private cloud's). */
public class CloudEnvResult {
    public int env;
}
