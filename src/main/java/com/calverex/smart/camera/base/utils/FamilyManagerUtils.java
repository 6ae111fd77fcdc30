package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

/** The home the user is in, through the family service (0 when there is none). */
public class FamilyManagerUtils {
    public static long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService != null ? familyService.getCurrentHomeId() : 0L;
    }
}
