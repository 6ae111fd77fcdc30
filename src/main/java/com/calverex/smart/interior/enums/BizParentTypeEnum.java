package com.calverex.smart.interior.enums;

/** What a room entry is. */
public enum BizParentTypeEnum {
    DEVICE(6);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
