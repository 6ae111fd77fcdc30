/*
 * Plain holder of an ip, port, connect type, userName, secret and device id.
 */
package com.dorbevo.sdk.device.bean;

public class DorbevoApConnInfo {
    public String ip;
    public int port;
    public int connectType;
    public String userName;
    public String secret;
    public String deviceID;
}
