package com.calverex.smart.plugin.tunimqttmanager.bean;

/** The broker to connect to (host, port), as which client and user, and the task its events are told under. */
public class ConnectBean {
    public String host;
    public int port;
    public String clientId;
    public String userName;
    public String password;
    public String taskId;
}
