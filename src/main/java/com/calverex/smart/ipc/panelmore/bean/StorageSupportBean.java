package com.calverex.smart.ipc.panelmore.bean;

/** One storage device a recorder or station supports: its bit index, its name and the bit's value. */
public class StorageSupportBean {
    private final int index;
    private final String devName;
    private final int bitValue;

    public StorageSupportBean(int index, String devName, int bitValue) {
        this.index = index;
        this.devName = devName;
        this.bitValue = bitValue;
    }

    public String getDevName() {
        return devName;
    }

    public int getBitValue() {
        return bitValue;
    }

    @Override
    public String toString() {
        return "StorageSupportBean{index=" + index + ", devName='" + devName + "', bitValue=" + bitValue + '}';
    }
}
