package com.calverex.smart.camera.devicecontrol.mode;

/** The ONVIF authentication methods as the camera's onvif_auth_method data point holds them ("0", its default: digest). */
public enum OnvifAuthenticationMode {
    DIGEST("0"),
    WS("1");

    private final String dpValue;

    OnvifAuthenticationMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
