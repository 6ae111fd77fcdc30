package com.calverex.smart.panelcaller.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.sdk.bean.UiInfo;

/** Reads a panel's UI configuration. */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /**
     * The UI type and version of a panel from its ui string "type_version" (e.g. "h5_1.0.3" gives
     * ("h5", "1.0.3")); a ui without a version gives an empty version.
     */
    /** The phone has Bluetooth LE. */
    public static boolean hasSupportBLE(android.content.Context context) {
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static Pair<String, String> getUiInfos(UiInfo uiInfo) {
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getUi())) {
            return new Pair<>("", "");
        }
        String ui = uiInfo.getUi();
        int split = ui.indexOf('_');
        return split < 0 ? new Pair<>(ui, "") : new Pair<>(ui.substring(0, split), ui.substring(split + 1));
    }
}
