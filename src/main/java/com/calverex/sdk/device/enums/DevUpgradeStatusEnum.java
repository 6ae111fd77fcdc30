package com.calverex.sdk.device.enums;

/** A firmware upgrade's state as the SDK reports it; getStatus() is its number. */
public enum DevUpgradeStatusEnum {
    DEFAULT(0), READY(1), UPGRADING(2), SUCCESS(3), FAILURE(4), WAITING_EXECUTE(5), DOWNLOADED(6), TIMEOUT(7),
    OTA_DEVICE_PID_TYPE(8);

    private final int status;

    DevUpgradeStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static DevUpgradeStatusEnum of(int status) {
        for (DevUpgradeStatusEnum e : values()) if (e.status == status) return e;
        return DEFAULT;
    }
}
