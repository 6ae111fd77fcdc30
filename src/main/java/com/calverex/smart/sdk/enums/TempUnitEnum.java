package com.calverex.smart.sdk.enums;

/** The account's temperature unit, with the number the cloud keeps it as. */
public enum TempUnitEnum {
    Celsius(1),
    Fahrenheit(2);

    private final int type;

    TempUnitEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
