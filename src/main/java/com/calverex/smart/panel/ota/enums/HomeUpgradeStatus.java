package com.calverex.smart.panel.ota.enums;

/** Whether a home's devices have firmware to upgrade; NOT_READY while the cloud's answer is not final. */
public enum HomeUpgradeStatus {
    NOT_READY, NEW_VERSION, ALREADY_LATEST
}
