package com.calverex.smart.panel.newota.contants;

/** A firmware's upgradeStatus as the cloud answers it (100: the upgrade is starting). */
public enum UpgradeStatusEnum {
    NO_UPGRADE(0), NEW_UPDATE(1), UPGRADING(2), HAS_SEND_COMMAND_FOR_NB_DEVICE(5), PENDING(13), LOADING(100);

    private final int status;

    UpgradeStatusEnum(int status) {
        this.status = status;
    }

    /** The constant of a status number, or null for a number it does not know. */
    public static UpgradeStatusEnum to(int status) {
        for (UpgradeStatusEnum e : values()) if (e.status == status) return e;
        return null;
    }
}
