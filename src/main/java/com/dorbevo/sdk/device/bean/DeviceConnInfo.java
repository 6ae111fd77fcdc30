/*
 * Holds the parameters for one device connection and exposes them through getters and setters. The
 * fields are package-private, so code in this package can also read and write them directly.
 */
package com.dorbevo.sdk.device.bean;

public class DeviceConnInfo {
    /**
     * String fields start as empty strings rather than null, so a getter called before its setter
     * returns an empty string.
     */
    String userName = new String();
    String secret = new String();
    String hbServer = new String();
    String uuid = new String();
    /**
     * hbPort and modeType are set to 0 explicitly; apConnType, relayDelayMs and
     * isTryP2pRelaySimultaneously also start at 0 as plain int fields.
     */
    int hbPort = 0;
    int modeType = 0;
    /**
     * Starts as CONN_TYPE_IPC, the same value ConnType.getConnType falls back to for unknown
     * codes.
     */
    ConnType connType = ConnType.CONN_TYPE_IPC;
    /**
     * Four sub-UUID slots, each set on its own and empty by default.
     */
    String sub1UUID = new String();
    String sub2UUID = new String();
    String sub3UUID = new String();
    String sub4UUID = new String();
    String cmdConfig = new String();
    int apConnType;
    int relayDelayMs;
    /**
     * Held as an int rather than a boolean; nothing here limits its range.
     */
    int isTryP2pRelaySimultaneously;

    public int getApConnType() {
        return apConnType;
    }

    public String getCmdConfig() {
        return cmdConfig;
    }

    public ConnType getConnType() {
        return connType;
    }

    public int getHbPort() {
        return hbPort;
    }

    public String getHbServer() {
        return hbServer;
    }

    public int getIsTryP2pRelaySimultaneously() {
        return isTryP2pRelaySimultaneously;
    }

    public int getModeType() {
        return modeType;
    }

    public int getRelayDelayMs() {
        return relayDelayMs;
    }

    public String getSecret() {
        return secret;
    }

    public String getSub1UUID() {
        return sub1UUID;
    }

    public String getSub2UUID() {
        return sub2UUID;
    }

    public String getSub3UUID() {
        return sub3UUID;
    }

    public String getSub4UUID() {
        return sub4UUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApConnType(int apConnType) {
        this.apConnType = apConnType;
    }

    public void setCmdConfig(String cmdConfig) {
        this.cmdConfig = cmdConfig;
    }

    /**
     * Accepts null, after which getConnType returns null instead of the CONN_TYPE_IPC default.
     */
    public void setConnType(ConnType connType) {
        this.connType = connType;
    }

    public void setHbPort(int hbPort) {
        this.hbPort = hbPort;
    }

    public void setHbServer(String hbServer) {
        this.hbServer = hbServer;
    }

    public void setIsTryP2pRelaySimultaneously(int isTryP2pRelaySimultaneously) {
        this.isTryP2pRelaySimultaneously = isTryP2pRelaySimultaneously;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setRelayDelayMs(int relayDelayMs) {
        this.relayDelayMs = relayDelayMs;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSub1UUID(String sub1UUID) {
        this.sub1UUID = sub1UUID;
    }

    public void setSub2UUID(String sub2UUID) {
        this.sub2UUID = sub2UUID;
    }

    public void setSub3UUID(String sub3UUID) {
        this.sub3UUID = sub3UUID;
    }

    public void setSub4UUID(String sub4UUID) {
        this.sub4UUID = sub4UUID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The setters store the given reference as is, so passing null replaces the empty-string
     * default with null.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
