package com.calverex.smart.panel.base.utils;

import android.os.Bundle;

/**
 * Reads an RN panel's launch arguments, as the panel caller writes them (PanelCallerUtils) and the
 * panel container adds to them.
 */
public final class PanelActivityParameterUtil {

    private PanelActivityParameterUtil() {
    }

    public static String getPanelDeviceID(Bundle bundle) {
        return bundle == null ? null : bundle.getString("devId");
    }

    /** The device of the panel an activity shows (its start extras). */
    public static String getPanelDeviceID(android.app.Activity activity) {
        return activity == null ? null : getPanelDeviceID(activity.getIntent().getExtras());
    }

    /** The group the panel controls; -1 for a single device's panel. */
    public static long getGroupId(Bundle bundle) {
        return bundle == null ? -1L : bundle.getLong("extra_group_id", -1L);
    }

    public static boolean isVDevice(Bundle bundle) {
        return bundle != null && bundle.getBoolean("isVDevice");
    }

    public static String getUIID(Bundle bundle) {
        return bundle == null ? null : bundle.getString("uiid");
    }

    public static String getUIVersion(Bundle bundle) {
        return bundle == null ? null : bundle.getString("uiVERSION");
    }

    /** The token that tells this panel container's loaders apart from another's. */
    public static String getRequiredId(Bundle bundle) {
        return bundle == null ? null : bundle.getString("panel_required_id");
    }
}
