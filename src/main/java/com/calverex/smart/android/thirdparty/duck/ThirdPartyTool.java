/*
 * Reads one value of the app's own manifest meta-data by key and turns whatever type Android
 * stored into text. It answers "" when the key, the meta-data block or the package lookup is
 * missing.
 */
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;

/** The third-party services' keys the app is built with (its manifest's meta-data); "" when it has none. */
public class ThirdPartyTool {
    public static String getString(String key) {
        Context context = MicroContext.getApplication();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            // A numeric value such as 42 is stored as an Integer, so String.valueOf gives "42".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
