package com.calverex.smart.panel.usecase.panelmore.model;

import android.app.Activity;

import com.calverex.smart.ipc.panelmore.utils.AddShortcutUtils;

/** A device's "add to home screen": the launcher shortcut that opens the app on the device's panel. */
public final class ShortcutModel {
    private ShortcutModel() {
    }

    /** Asks the launcher to pin the device's shortcut (labelled with the device's name). */
    public static boolean generateShortcut(Activity activity, String devId, String name, String iconUrl) {
        return AddShortcutUtils.generateShortcut(activity, devId);
    }
}
