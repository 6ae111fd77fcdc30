package com.calverex.smart.rnplugin.trctroutegatewaymanager.bean;

/**
 * A client of a route gateway as the panel is told of it: its MAC, name and address, the Wi-Fi it uses,
 * and, for a device of the home ("0"; "1" for a client the home does not know), its id and icon.
 */
public class RouteGatewayDeviceBean {
    private String mac;
    private String name;
    private String ipAddr;
    private String type;
    private int wifiType;
    private String id;
    private String icon;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
