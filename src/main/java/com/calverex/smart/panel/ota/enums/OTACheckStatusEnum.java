package com.calverex.smart.panel.ota.enums;

/** What a device's firmware check found. */
public enum OTACheckStatusEnum {
    /** Nothing newer than what the device runs. */
    NO_NEW_VERSION,
    /** A newer firmware can be upgraded now. */
    READY,
    /** An upgrade is waiting to run on the device. */
    PENDING,
    /** A sleeping device must wake before it upgrades. */
    WAIT_FOR_WAKING
}
