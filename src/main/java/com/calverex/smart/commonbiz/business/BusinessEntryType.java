/*
 * Lists the entrance categories, each tied to the integer code that rules carry in their entrance
 * type field.
 */
package com.calverex.smart.commonbiz.business;

public enum BusinessEntryType {
    ENTRY_TYPE_FIXED(1),
    ENTRY_TYPE_HOME_BANNER_CARDS(2),
    ENTRY_TYPE_INTELLIGENCE_TAB_CARDS(3),
    ENTRY_TYPE_MORE_SERVICES_CARDS(4),
    ENTRY_TYPE_RECENTLY_USED_CARDS(6),
    ENTRY_TYPE_ANY_CARDS(7),
    /**
     * Declaration order does not follow the codes, so ordinal() differs from getValue(); fromValue
     * searches by code, so this order does not affect it.
     */
    ENTRY_TYPE_MINI_APP(5),
    ENTRY_TYPE_ANY_CUSTOM_MINI_APP_CARDS(8);

    private final int value;

    BusinessEntryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    // Gets the enum constant from its value
    public static BusinessEntryType fromValue(int value) {
        for (BusinessEntryType type : BusinessEntryType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // An unknown code, such as 9, throws instead of returning null.
        throw new IllegalArgumentException("No enum constant with value " + value);
    }
}
