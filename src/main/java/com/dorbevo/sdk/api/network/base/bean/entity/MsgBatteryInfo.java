/*
 * Holds a battery level together with a name and a uuid, the same three names BindDevice uses. The
 * level reads 0 and the strings null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgBatteryInfo {
    private int battery_level;

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
