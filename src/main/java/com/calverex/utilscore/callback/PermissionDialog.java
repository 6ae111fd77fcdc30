package com.calverex.utilscore.callback;

import android.app.Dialog;

/** The caller's own rationale dialogs (null: ThingPermission falls back to its listener). */
public interface PermissionDialog {
    Dialog getRationaleDialog(InnerRationaleCallbacks callbacks);

    Dialog getNeverAskRationaleDialog(InnerRationaleCallbacks callbacks, String deniedPermission);
}
