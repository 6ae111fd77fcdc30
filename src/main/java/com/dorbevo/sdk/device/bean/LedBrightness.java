/*
 * Holds mode, status, brightness and reserved ints for an LED setting, all 0 until set.
 */
package com.dorbevo.sdk.device.bean;

/**
 * Fields are package-private, so outside this package the accessors are the only way in; no setter
 * checks the values it receives.
 */
public class LedBrightness {
    int mode;
    int status;
    int brightness;
    int reserved;

    public int getBrightness() {
        return brightness;
    }

    public int getMode() {
        return mode;
    }

    public int getReserved() {
        return reserved;
    }

    public int getStatus() {
        return status;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
