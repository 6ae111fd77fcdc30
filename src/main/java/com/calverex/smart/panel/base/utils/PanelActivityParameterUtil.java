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

    /** The group of the panel an activity shows; -1 for a single device's panel. */
    public static long getGroupId(android.app.Activity activity) {
        return activity == null ? -1L : getGroupId(activity.getIntent().getExtras());
    }

    /** Whether the panel an activity shows is of a device shared with the user. */
    public static boolean isShareData(android.app.Activity activity) {
        return activity != null && activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getBoolean("share");
    }

    /** Whether the panel an activity shows is of a virtual device. */
    public static boolean isVDevice(android.app.Activity activity) {
        return activity != null && isVDevice(activity.getIntent().getExtras());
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

    /** The Bluetooth address (uuid) of the device the panel an activity shows; "" for one without. */
    public static String getBLEUUID(android.app.Activity activity) {
        android.os.Bundle extras = activity == null ? null : activity.getIntent().getExtras();
        String uuid = extras == null ? null : extras.getString("ble_address");
        return uuid == null ? "" : uuid;
    }

    /** The language pack's time of a panel opened without a device (a product's panel). */
    public static long getLangTimestamp(Bundle bundle) {
        return bundle == null ? 0L : bundle.getLong("lang_timestamp");
    }

    /** The product of a panel opened without a device. */
    public static String getProductId(Bundle bundle) {
        return bundle == null ? null : bundle.getString("productId");
    }
}
