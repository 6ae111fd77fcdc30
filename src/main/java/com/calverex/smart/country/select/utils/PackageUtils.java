package com.calverex.smart.country.select.utils;

import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

/** The app package's region (the manifest's "region"): all regions, China only or international. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isFullPackage() {
        return ThingAppConfig.getRegionType() == ThingRegionEnum.FULL;
    }

    public static boolean isChinaPackage() {
        return ThingAppConfig.getRegionType() == ThingRegionEnum.CHINA;
    }

    public static boolean isInternationalPackage() {
        return ThingAppConfig.getRegionType() == ThingRegionEnum.INTERNATION;
    }
}
