/*
 * Registers the shortcut service and builds a shortcut plugin for a requested type. Type 1 yields
 * a DeviceShortcutPlugin bound to the given context, and every other type returns null, so callers
 * must check the result. onCreate only logs.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.DeviceShortcutPlugin;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Locale;

@ThingService("com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService")
public class ShortcutServiceImpl extends AbsShortcutService {

    private static final String TAG = "ShortcutServiceImpl";

    @Override
    public void onCreate() {
        L.d(TAG, "onCreate");
    }

    @Override
    public IShortcutPlugin factory(@NonNull Context context, int type) {
        // Locale.ENGLISH keeps the logged number in ASCII digits whatever the device locale.
        L.d(TAG, String.format(Locale.ENGLISH, "factory, type: %d", type));
        if (1 == type) {
            return new DeviceShortcutPlugin(context);
        }
        return null;
    }
}
