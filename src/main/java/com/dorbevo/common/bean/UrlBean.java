/*
 * A mutable holder for one server address with no validation: url, ip, port and the encryption
 * flag are stored as given and stay null, 0 or false until their setters run.
 */
package com.dorbevo.common.bean;

/** A server address taken apart: host name, address, port and whether it is encrypted. */
public class UrlBean {
    private String url;
    private String ip;
    private int port;
    private boolean isEncryption;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isEncryption() {
        return isEncryption;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }
}
