package com.calverex.smart.panel.newota.contants;

/** A firmware's upgradeType as the cloud answers it: a reminder, a forced upgrade or one found by checking. */
public enum UpgradeTypeEnum {
    HAS_REMIND_UPGRADE(0), HAS_FORCE_UPGRADE(2), HAS_CHECK_UPGRADE(3);

    private final int type;

    UpgradeTypeEnum(int type) {
        this.type = type;
    }

    /** The constant of a type number, or null for a number it does not know. */
    public static UpgradeTypeEnum to(int type) {
        for (UpgradeTypeEnum e : values()) if (e.type == type) return e;
        return null;
    }
}
