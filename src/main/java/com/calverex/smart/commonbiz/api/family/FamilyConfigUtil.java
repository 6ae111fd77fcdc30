package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.MicroContext;

/** The app's family settings. */
public final class FamilyConfigUtil {
    private FamilyConfigUtil() {
    }

    /** Whether the app manages homes (rooms, members): the app's is_support_home_manager setting. */
    public static boolean isSupportHomeManager() {
        android.content.Context context = MicroContext.getApplication();
        int id = context.getResources().getIdentifier("is_support_home_manager", "bool", context.getPackageName());
        return context.getResources().getBoolean(id);
    }
}
