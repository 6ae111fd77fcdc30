package com.calverex.smart.plugin.tunimeshmanager;

import android.text.TextUtils;

import com.calverex.smart.android.blemesh.bean.DpsParseBean;

import java.util.Set;

/** The vendor id and parse rule a Bluetooth mesh data point is queried with. */
final class ParseMeshUtils {
    private ParseMeshUtils() {
    }

    /**
     * A mesh device's category lists its vendor ids, comma-separated, the main one first ("1204,abc"); the data
     * points go with the main one. "" when the category names none, or no data point is asked for.
     */
    static String getVenderIdFromDp(Set<String> dpIds, String category) {
        if (dpIds == null || dpIds.isEmpty() || TextUtils.isEmpty(category)) {
            return "";
        }
        return category.split(",")[0].trim();
    }

    /** The rule to ask for data point dpId under vendorId; null when either is no id (not queryable). */
    static DpsParseBean getThingMeshParse(String vendorId, String dpId) {
        if (TextUtils.isEmpty(vendorId) || TextUtils.isEmpty(dpId)) {
            return null;
        }
        try {
            int id = Integer.parseInt(dpId.trim());
            return id > 0 ? new DpsParseBean(vendorId, id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
