package com.calverex.utilscore.config;

/**
 * The package's region, named by the manifest meta-data "region" (ThingAppConfig.getRegionType).
 */
public enum ThingRegionEnum {
    FULL("full"),
    CHINA("china"),
    INTERNATION("international");

    private final String value;

    ThingRegionEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
