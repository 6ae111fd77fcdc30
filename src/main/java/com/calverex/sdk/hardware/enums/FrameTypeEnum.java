package com.calverex.sdk.hardware.enums;

/** Frame types of the local-network link to a device. */
public enum FrameTypeEnum {
    /** An extended stream frame (a JSON message of the app's own kind, e.g. "dev_reboot"). */
    FRM_LAN_EXT_STREAM(64);

    public final int type;

    FrameTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
