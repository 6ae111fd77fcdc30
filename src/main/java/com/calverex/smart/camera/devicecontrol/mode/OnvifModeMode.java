package com.calverex.smart.camera.devicecontrol.mode;

/** The ONVIF IP modes as the camera's onvif_iptype_config data point holds them (1 static; otherwise dynamic). */
public enum OnvifModeMode {
    DYNAMIC(0),
    STATIC(1);

    private final int onvifValue;

    OnvifModeMode(int onvifValue) {
        this.onvifValue = onvifValue;
    }

    public int getOnvifValue() {
        return onvifValue;
    }
}
