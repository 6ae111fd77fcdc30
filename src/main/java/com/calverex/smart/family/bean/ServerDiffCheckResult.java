package com.calverex.smart.family.bean;

/** Whether an invitation code's home lives on another server region than the user's, and if the app may switch to it. */
public class ServerDiffCheckResult {
    private final boolean diff;
    private final String currentServer;
    private final String targetServer;
    private boolean supportSwitch;

    public ServerDiffCheckResult(boolean diff, String currentServer, String targetServer) {
        this.diff = diff;
        this.currentServer = currentServer;
        this.targetServer = targetServer;
    }

    public boolean isDiff() {
        return diff;
    }

    public String getCurrentServer() {
        return currentServer;
    }

    public String getTargetServer() {
        return targetServer;
    }

    public boolean isSupportSwitch() {
        return supportSwitch;
    }

    public void setSupportSwitch(boolean supportSwitch) {
        this.supportSwitch = supportSwitch;
    }
}
