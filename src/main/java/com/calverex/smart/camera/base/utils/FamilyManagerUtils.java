package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

/** The home the user is in and their role there, through the family service (none: home 0, no role). */
public class FamilyManagerUtils {
    public static long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService != null ? familyService.getCurrentHomeId() : 0L;
    }

    /** Whether the user manages the current home (its owner or an admin). */
    public static boolean isCurrentHomeManageRole() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService != null && familyService.getRoleManager().isAtLeastAdmin();
    }

    /** Whether the user is an admin whom the home's permission mode keeps from managing devices. */
    public static boolean isAdminPermissionRestricted() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService != null && familyService.getRoleManager().isAdminRestricted();
    }
}
